package com.fenvelio.gamestrategy.bean;

/**
 * 版本检查响应体
 */
public class LoginRespBody extends Body {
	private UpdateInfo updateInfo;

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}
}
