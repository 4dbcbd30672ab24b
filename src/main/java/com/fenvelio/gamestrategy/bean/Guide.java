package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 攻略
 */
public class Guide implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appName;
	private String boardid;
	private String guideUpdateWord;
	private String guideUrl;
	private String guideid;
	private String id;
	private int likes;
	private String logoUrl;
	private String pkg;
	private String title;
	private String updateTime;

	public String getAppName() {
		return appName;
	}

	public String getBoardid() {
		return boardid;
	}

	public String getGuideUpdateWord() {
		return guideUpdateWord;
	}

	public String getGuideUrl() {
		return guideUrl;
	}

	public String getGuideid() {
		return guideid;
	}

	public String getId() {
		return id;
	}

	public int getLikes() {
		return likes;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getPkg() {
		return pkg;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setBoardid(String boardid) {
		this.boardid = boardid;
	}

	public void setGuideid(String guideid) {
		this.guideid = guideid;
	}

	public void setGuideUpdateWord(String guideUpdateWord) {
		this.guideUpdateWord = guideUpdateWord;
	}

	public void setGuideUrl(String guideUrl) {
		this.guideUrl = guideUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
