package com.fenvelio.gamestrategy.bean;

import java.util.List;

/**
 * 攻略栏目页响应体
 */
public class GuidePageRespBody extends Body {
	private List<GuideBoard> boards;

	public List<GuideBoard> getBoards() {
		return boards;
	}

	public void setBoards(List<GuideBoard> boards) {
		this.boards = boards;
	}
}
