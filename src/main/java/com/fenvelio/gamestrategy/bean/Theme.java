package com.fenvelio.gamestrategy.bean;

import java.io.Serializable;

/**
 * 空间背景主题
 */
public class Theme implements Serializable {
	private static final long serialVersionUID = 1L;

	private String backgroundUrl;
	private int id;

	public String getBackgroundUrl() {
		return backgroundUrl;
	}

	public int getId() {
		return id;
	}

	public void setBackgroundUrl(String backgroundUrl) {
		this.backgroundUrl = backgroundUrl;
	}

	public void setId(int id) {
		this.id = id;
	}
}
