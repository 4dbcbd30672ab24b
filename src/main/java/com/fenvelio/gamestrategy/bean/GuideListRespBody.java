package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 栏目攻略列表响应体
 */
public class GuideListRespBody extends Body {
	private List<Guide> guides;

	public List<Guide> getGuides() {
		return guides;
	}

	public void setGuides(List<Guide> guides) {
		this.guides = guides;
	}
}
