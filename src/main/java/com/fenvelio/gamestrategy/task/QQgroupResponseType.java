package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameActivityRespBody;

/**
 * Captures Data<GameActivityRespBody> for fastjson parsing; keeps the owning task.
 */
class QQgroupResponseType extends TypeReference<Data<GameActivityRespBody>> {
	final QQgroupRequestTask task;

	QQgroupResponseType(QQgroupRequestTask task) {
		super();
		this.task = task;
	}
}
