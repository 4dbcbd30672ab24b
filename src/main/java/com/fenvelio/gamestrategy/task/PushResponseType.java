package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.PushRespBody;

/**
 * Captures Data<PushRespBody> for fastjson parsing; keeps the owning task.
 */
class PushResponseType extends TypeReference<Data<PushRespBody>> {
	final PushRequestTask task;

	PushResponseType(PushRequestTask task) {
		super();
		this.task = task;
	}
}
