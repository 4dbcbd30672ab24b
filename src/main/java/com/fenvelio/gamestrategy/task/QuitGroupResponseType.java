package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Body;

/**
 * Captures Data<Body> for fastjson parsing; keeps the owning task.
 */
class QuitGroupResponseType extends TypeReference<Data<Body>> {
	final QuitGroupRequestTask task;

	QuitGroupResponseType(QuitGroupRequestTask task) {
		super();
		this.task = task;
	}
}
