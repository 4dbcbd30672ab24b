package com.fenvelio.gamestrategy.bean.square;

import java.io.Serializable;

/**
 * 图片
 */
public class Picture implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;
	private String coverimg;
	private int height;
	private int width;

	public String getContent() {
		return content;
	}

	public String getCoverimg() {
		return coverimg;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCoverimg(String coverimg) {
		this.coverimg = coverimg;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
