package com.fenvelio.gamestrategy.bean.square;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 单个图集响应体
 */
public class SinglePictureRespBody extends Body {
	private List<Picture> pictures;

	public List<Picture> getPictures() {
		return pictures;
	}

	public void setPictures(List<Picture> pictures) {
		this.pictures = pictures;
	}
}
