/*
 * Serializable profile record for a user, holding identity, display details, game level and
 * experience, chat flags, installed game packages and location. Fields are set one at a time
 * through setters and read back unchanged. The class does no validation or conversion, so callers
 * must keep the code values within the ranges noted beside each field. ThirdUserInfo extends it
 * with third-party account fields.
 */
package com.fenvelio.gamestrategy.bean.group;

import com.fenvelio.gamestrategy.bean.InstalledPkgs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户简单信息结构
 */

public class SimpleUser implements Serializable {

	private String id;//用户id
	private String nickname;// 昵称
	private String signature;// 签名
	private String photo;//头像
	private String sex;//性别
	private String level;//vip等级
	private String elevel;//游戏等级
	private int exp;//游戏经验
	/**
	 * Starts at "0", so a user built without setVoice has voice reminders off; isFriends likewise
	 * defaults to 0, not a friend, because int fields start at zero.
	 */
	private String voice = "0";// 是否语音提醒（0：不提醒，1：提醒）
	private int isFriends;//是否好友（0：不是，1：是）

	/**
	 * Starts as an empty list, so getGames is non-null on a fresh object. setGames stores whatever
	 * reference it is given, null included. getGames returns that same list, so changes made
	 * through it change this user.
	 */
	private List<InstalledPkgs> games = new ArrayList<>();
	
	private String floatChoseType;//1:本地游戏浮标2:已有游戏浮标
	/**
	 * Unlike games, this map has no default and stays null until setSelectPkg is called, so
	 * readers must null-check it.
	 */
	private HashMap<String, Boolean> selectPkg;
	
	private String deviceid;//设备号
	private String city; //城市
	private String province; //省份

	public String getCity() {
		return city;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public String getElevel() {
		return elevel;
	}

	public int getExp() {
		return exp;
	}

	public String getFloatChoseType() {
		return floatChoseType;
	}

	public List<InstalledPkgs> getGames() {
		return games;
	}

	public String getId() {
		return id;
	}

	public int getIsFriends() {
		return isFriends;
	}

	public String getLevel() {
		return level;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getProvince() {
		return province;
	}

	public HashMap<String, Boolean> getSelectPkg() {
		return selectPkg;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getVoice() {
		return voice;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setElevel(String elevel) {
		this.elevel = elevel;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setFloatChoseType(String floatChoseType) {
		this.floatChoseType = floatChoseType;
	}

	public void setGames(List<InstalledPkgs> games) {
		this.games = games;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsFriends(int isFriends) {
		this.isFriends = isFriends;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSelectPkg(HashMap<String, Boolean> selectPkg) {
		this.selectPkg = selectPkg;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}
}
