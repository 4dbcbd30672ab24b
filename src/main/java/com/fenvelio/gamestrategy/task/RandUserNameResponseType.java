package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.RandUserNameRespBody;

/**
 * Captures Data<RandUserNameRespBody> for fastjson parsing; keeps the owning task.
 */
class RandUserNameResponseType extends TypeReference<Data<RandUserNameRespBody>> {
	final RandUserNameRequestTask task;

	RandUserNameResponseType(RandUserNameRequestTask task) {
		super();
		this.task = task;
	}
}
