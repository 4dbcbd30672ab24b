package com.fenvelio.gamestrategy.bean.square;

import com.fenvelio.gamestrategy.bean.Body;

import java.util.List;

/**
 * 图集列表响应体
 */
public class PictureRespBody extends Body {
	private List<ParentPicture> pictures;

	public List<ParentPicture> getPictures() {
		return pictures;
	}

	public void setPictures(List<ParentPicture> pictures) {
		this.pictures = pictures;
	}
}
