package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.LikeReqBody;

/**
 * Captures Data<LikeReqBody> for fastjson parsing; keeps the owning task.
 */
class OpenGameResponseType extends TypeReference<Data<LikeReqBody>> {
	final OpenGameRequestTask task;

	OpenGameResponseType(OpenGameRequestTask task) {
		super();
		this.task = task;
	}
}
