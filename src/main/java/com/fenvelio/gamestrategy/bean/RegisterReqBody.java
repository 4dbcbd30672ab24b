package com.fenvelio.gamestrategy.bean;

/**
 * 注册请求体
 */
public class RegisterReqBody extends Body {
	private String inviteCode;
	private String loginName;
	private String nickName;
	private String pwd;
	private String source;
	private int type;

	public String getInviteCode() {
		return inviteCode;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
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

	public void setSource(String source) {
		this.source = source;
	}

	public void setType(int type) {
		this.type = type;
	}
}
