package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.prize.PrizeInfoRespBody;

/**
 * Captures Data<PrizeInfoRespBody> for fastjson parsing; keeps the owning task.
 */
class PrizeInfoResponseType extends TypeReference<Data<PrizeInfoRespBody>> {
	final PrizeInfoReqTask task;

	PrizeInfoResponseType(PrizeInfoReqTask task) {
		super();
		this.task = task;
	}
}
