package com.fenvelio.gamestrategy.bean;

/**
 * 获取token响应体
 */
public class ObtainTokenRespBody extends Body {
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
