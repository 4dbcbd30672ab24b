package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;

/**
 * Captures Data<NewGuideRespBody> for fastjson parsing; keeps the owning task.
 */
class RankingAndHotResponseType extends TypeReference<Data<NewGuideRespBody>> {
	final RankingAndHotRequestTask task;

	RankingAndHotResponseType(RankingAndHotRequestTask task) {
		super();
		this.task = task;
	}
}
