package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ObtainTokenRespBody;

/**
 * Captures Data<ObtainTokenRespBody> for fastjson parsing; keeps the owning task.
 */
class ObtainTokenResponseType extends TypeReference<Data<ObtainTokenRespBody>> {
	final ObtainTokenRequestTask task;

	ObtainTokenResponseType(ObtainTokenRequestTask task) {
		super();
		this.task = task;
	}
}
