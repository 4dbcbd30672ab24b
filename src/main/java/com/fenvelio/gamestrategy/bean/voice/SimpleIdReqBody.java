/*
 * Flat request body holding game, group, user and app identifier fields; each request fills only
 * the fields it needs, and the rest stay null, or zero for isFriends.
 */
package com.fenvelio.gamestrategy.bean.voice;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 用户身份和游戏信息
 */
public class SimpleIdReqBody extends Body{
	private String gameId;
	/**
	 * Unlike the other fields this is a primitive int, so an unset value reads as 0 rather than
	 * null and cannot be told apart from an explicit 0.
	 */
	private int isFriends;
	/**
	 * Kept as a String, so its meaning rests on the text value the two sides agree on rather than
	 * on a boolean.
	 */
	private String isOfficialGroup;
	private String gid;
	private String version;
	/**
	 * Free-form String; nothing here limits which values are accepted.
	 */
	private String type;
	private String groupId;
	private String groupName;
	private String userId;
	/**
	 * A single String; anything holding several values must be encoded into it by the caller.
	 */
	private String uids;
	private String appkey;
	private String secret;
	public String getAppkey() {
		return appkey;
	}
	
	public String getGameId() {
		return gameId;
	}
	
	public String getGid() {
		return gid;
	}
	
	public String getGroupId() {
		return groupId;
	}
	
	public String getGroupName() {
		return groupName;
	}
	
	public int getIsFriends() {
		return isFriends;
	}
	
	public String getIsOfficialGroup() {
		return isOfficialGroup;
	}
	
	public String getSecret() {
		return secret;
	}
	public String getType() {
		return type;
	}
	public String getUids() {
		return uids;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public String getVersion() {
		return version;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	
	public void setGid(String gid) {
		this.gid = gid;
	}
	
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIsFriends(int isFriends) {
		this.isFriends = isFriends;
	}
	
	public void setIsOfficialGroup(String isOfficialGroup) {
		this.isOfficialGroup = isOfficialGroup;
	}
	
	public void setSecret(String secret) {
		this.secret = secret;
	}
	

	public void setType(String type) {
		this.type = type;
	}
	
	public void setUids(String uids) {
		this.uids = uids;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}

	
}
