package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 版本更新信息，updatetype为"1"或"2"时有更新，"2"为强制更新
 */
public class UpdateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String currentVersion;
	private String downurl;
	private String info;
	private String updateUrl;
	private String updateVersion;
	private String updatetype;

	public String getCurrentVersion() {
		return currentVersion;
	}

	public String getDownurl() {
		return downurl;
	}

	public String getInfo() {
		return info;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getUpdateVersion() {
		return updateVersion;
	}

	public String getUpdatetype() {
		return updatetype;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setUpdatetype(String updatetype) {
		this.updatetype = updatetype;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public void setUpdateVersion(String updateVersion) {
		this.updateVersion = updateVersion;
	}
}
