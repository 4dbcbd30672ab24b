package com.fenvelio.gamestrategy.bean.prize;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 刮奖请求体
 */
public class DrawLuckReqBody extends Body {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
