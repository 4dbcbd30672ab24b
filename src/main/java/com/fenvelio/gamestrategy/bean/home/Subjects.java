package com.fenvelio.gamestrategy.bean.home;

/**
 * 专题
 */
public class Subjects {
	private String coverimg;
	private String id;
	private String title;

	public String getCoverimg() {
		return coverimg;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setCoverimg(String coverimg) {
		this.coverimg = coverimg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
