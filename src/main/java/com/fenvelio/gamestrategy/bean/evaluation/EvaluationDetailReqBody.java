package com.fenvelio.gamestrategy.bean.evaluation;

import com.fenvelio.gamestrategy.bean.Body;

/**
 * 评测详情请求体
 */
public class EvaluationDetailReqBody extends Body {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
