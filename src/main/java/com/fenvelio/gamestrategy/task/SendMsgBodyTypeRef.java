package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;

/**
 * Captures Data<Body> for fastjson parsing; keeps the owning task.
 */
class SendMsgBodyTypeRef extends TypeReference<Data<Body>> {
	final SendMsgRequestTask task;

	SendMsgBodyTypeRef(SendMsgRequestTask task) {
		super();
		this.task = task;
	}
}
