package com.fenvelio.gamestrategy.bean.voice;

import java.util.List;

/**
 * 群系统消息：1加群，2改群名，3/4群消息，5被踢出
 */
public class GroupSystemMessage {
	private String groupId;
	private String groupName;
	private String groupPhoto;
	private String msg;
	private int type;
	private List<String> uids;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupPhoto() {
		return groupPhoto;
	}

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

	public List<String> getUids() {
		return uids;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupPhoto(String groupPhoto) {
		this.groupPhoto = groupPhoto;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUids(List<String> uids) {
		this.uids = uids;
	}
}
