package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;

/**
 * Captures Data<NewGuideRespBody> for fastjson parsing; keeps the owning task.
 */
class NewStrategyResponseType extends TypeReference<Data<NewGuideRespBody>> {
	final NewStrategyRequestTask task;

	NewStrategyResponseType(NewStrategyRequestTask task) {
		super();
		this.task = task;
	}
}
