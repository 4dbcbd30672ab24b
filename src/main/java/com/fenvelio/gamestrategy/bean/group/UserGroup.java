package com.fenvelio.gamestrategy.bean.group;

/**
 * 游戏圈
 */
public class UserGroup {
	private String appName;
	private String downUrl;
	private String gid;
	private String logoUrl;

	public String getAppName() {
		return appName;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public String getGid() {
		return gid;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
}
