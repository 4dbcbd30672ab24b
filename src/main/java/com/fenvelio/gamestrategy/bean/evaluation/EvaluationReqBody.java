package com.fenvelio.gamestrategy.bean.evaluation;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Pager;

/**
 * 评测列表请求体
 */
public class EvaluationReqBody extends Body {
	private Pager pager;
	private int type;

	public Pager getPager() {
		return pager;
	}

	public int getType() {
		return type;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

	public void setType(int type) {
		this.type = type;
	}
}
