package com.fenvelio.gamestrategy.bean;

/**
 * 签到响应体
 */
public class SignInRespBody extends Body {
	private String days;

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}
}
