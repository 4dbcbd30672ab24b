package com.fenvelio.gamestrategy.bean;

/**
 * 登录/注册响应体；上传头像时作请求体带图片数据
 */
public class UserLoginRespBody extends Body {
	private byte[] data;
	private int isPerfect;
	private UserInfo userInfo;

	public byte[] getData() {
		return data;
	}

	public int getIsPerfect() {
		return isPerfect;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setIsPerfect(int isPerfect) {
		this.isPerfect = isPerfect;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
