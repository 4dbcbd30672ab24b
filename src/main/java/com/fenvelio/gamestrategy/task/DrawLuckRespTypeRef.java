/*
 * A fastjson TypeReference that captures Data<DrawLuckRespBody> for parsing the reply, and holds
 * the StartPrizeReqTask it belongs to.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.prize.DrawLuckRespBody;

class DrawLuckRespTypeRef extends
		TypeReference<Data<DrawLuckRespBody>> {
	final StartPrizeReqTask task;

	DrawLuckRespTypeRef(StartPrizeReqTask task) {
		super();
		this.task = task;
	}
}
