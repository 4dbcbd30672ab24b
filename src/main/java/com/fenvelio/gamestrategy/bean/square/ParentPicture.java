package com.fenvelio.gamestrategy.bean.square;

import java.util.ArrayList;

/**
 * 图集
 */
public class ParentPicture {
	private String coverimg;
	private ArrayList<Picture> pictures;
	private String title;
	private int total;

	public String getCoverimg() {
		return coverimg;
	}

	public ArrayList<Picture> getPictures() {
		return pictures;
	}

	public String getTitle() {
		return title;
	}

	public int getTotal() {
		return total;
	}

	public void setCoverimg(String coverimg) {
		this.coverimg = coverimg;
	}

	public void setPictures(ArrayList<Picture> pictures) {
		this.pictures = pictures;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
