package com.fenvelio.gamestrategy.bean;

/**
 * 按设备号请求
 */
public class UserDeviceidReqBody extends Body {
	private String deviceid;

	public String getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
}
