package com.fenvelio.gamestrategy.bean;

/**
 * 第三方登录请求体
 */
public class ThirdLoginReqBody extends Body {
	private String bindAccount;
	private String loginType;
	private String mobile;
	private String nickname;
	private String photo;
	private String sex;

	public String getBindAccount() {
		return bindAccount;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSex() {
		return sex;
	}

	public void setBindAccount(String bindAccount) {
		this.bindAccount = bindAccount;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
