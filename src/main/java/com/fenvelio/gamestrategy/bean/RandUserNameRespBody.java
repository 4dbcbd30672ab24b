package com.fenvelio.gamestrategy.bean;

/**
 * 随机用户名响应体
 */
public class RandUserNameRespBody extends Body {
	private String loginName;
	private String nickName;
	private String pwd;

	public String getLoginName() {
		return loginName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPwd() {
		return pwd;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
