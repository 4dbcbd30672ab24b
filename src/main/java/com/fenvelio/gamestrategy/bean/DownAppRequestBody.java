package com.fenvelio.gamestrategy.bean;

/**
 * 应用下载（更新）上报请求体
 */
public class DownAppRequestBody extends Body {
	private String currVersion;
	private String destVersion;
	private String gid;

	public String getCurrVersion() {
		return currVersion;
	}

	public String getDestVersion() {
		return destVersion;
	}

	public String getGid() {
		return gid;
	}

	public void setCurrVersion(String currVersion) {
		this.currVersion = currVersion;
	}

	public void setDestVersion(String destVersion) {
		this.destVersion = destVersion;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}
}
