/*
 * A fastjson TypeReference that captures Data<SquareRespBody> for parsing replies, and holds the
 * SquareRequestTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.SquareRespBody;

class SquareRespTypeRef extends TypeReference<Data<SquareRespBody>> {
	final SquareRequestTask task;

	SquareRespTypeRef(SquareRequestTask task) {
		super();
		this.task = task;
	}
}
