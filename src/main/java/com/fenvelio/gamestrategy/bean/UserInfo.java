/*
 * Extends SimpleUser with account and profile details: login name, password, contact data,
 * birthday, background, score, invite data, sign-in progress, freeDraw, a forbidden value and a
 * list of Theme entries. All methods are plain getters and setters; the only defaults set here are
 * the two sign-in counters, which start at 0.
 */
package com.fenvelio.gamestrategy.bean;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

import java.util.List;

public class UserInfo extends SimpleUser {

	private String background; // 背景
	private String birthday;
	private String loginName;
	private String pwd;
	private String email;
	private String mobile;
	private int score;
	/**
	 * Held as an int rather than a boolean, so values other than 0 and 1 are kept unchanged.
	 */
	private int isPerfect; // 是否完善信息
	private int invite;
	/**
	 * Boxed Integers start at 0 so getSignInDays and getIsSignIn return 0 instead of null on a
	 * fresh instance; only an explicit setter call with null makes them null, and unboxing that
	 * would throw NullPointerException.
	 */
	private Integer signInDays = Integer.valueOf(0);
	private Integer isSignIn = Integer.valueOf(0);
	private String invitecode;
	private String signTime;
	private boolean hasLogin;
	private int freeDraw;
	private List<Theme> themes;
	private int forbidden;

	public String getBackground() {
		return this.background;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public String getEmail() {
		return this.email;
	}

	public int getForbidden() {
		return this.forbidden;
	}

	public int getFreeDraw() {
		return this.freeDraw;
	}

	/**
	 * Reads hasLogin, which is false on a new instance until setHasLogin(true) is called.
	 */
	public boolean getHasLogin() {
		return this.hasLogin;
	}

	public int getInvite() {
		return this.invite;
	}

	public String getInvitecode() {
		return this.invitecode;
	}

	public int getIsPerfect() {
		return this.isPerfect;
	}

	public Integer getIsSignIn() {
		return this.isSignIn;
	}

	public String getLoginName() {
		return this.loginName;
	}

	public String getMobile() {
		return this.mobile;
	}

	public String getPwd() {
		return this.pwd;
	}

	public int getScore() {
		return this.score;
	}

	public Integer getSignInDays() {
		return this.signInDays;
	}

	public String getSignTime() {
		return this.signTime;
	}

	public List<Theme> getThemes() {
		return this.themes;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setForbidden(int forbidden) {
		this.forbidden = forbidden;
	}

	public void setFreeDraw(int freeDraw) {
		this.freeDraw = freeDraw;
	}

	public void setHasLogin(boolean hasLogin) {
		this.hasLogin = hasLogin;
	}

	public void setInvite(int invite) {
		this.invite = invite;
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

	public void setIsPerfect(int isPerfect) {
		this.isPerfect = isPerfect;
	}

	public void setIsSignIn(Integer isSignIn) {
		this.isSignIn = isSignIn;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSignInDays(Integer signInDays) {
		this.signInDays = signInDays;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}

	/**
	 * Stores the given list reference as is, so later edits to that list show through getThemes.
	 */
	public void setThemes(List<Theme> themes) {
		this.themes = themes;
	}
}
