package com.fenvelio.gamestrategy.bean.game;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 下载完成上报请求体，也用于按showType请求游戏圈
 */
public class DownSuccessReqBody extends Body {
	private String deviceId;
	private String endtime;
	private long fileSize;
	private String gid;
	private String gname;
	private long httpSize;
	private String level;
	private String pkg;
	private String showType;
	private String type;
	private String url;

	public String getDeviceId() {
		return deviceId;
	}

	public String getEndtime() {
		return endtime;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getGid() {
		return gid;
	}

	public String getGname() {
		return gname;
	}

	public long getHttpSize() {
		return httpSize;
	}

	public String getLevel() {
		return level;
	}

	public String getPkg() {
		return pkg;
	}

	public String getShowType() {
		return showType;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public void setHttpSize(long httpSize) {
		this.httpSize = httpSize;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
