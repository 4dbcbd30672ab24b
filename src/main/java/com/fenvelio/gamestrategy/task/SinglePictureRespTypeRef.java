/*
 * A fastjson TypeReference that captures Data<SinglePictureRespBody> so replies deserialize with
 * that body, and holds the SinglePictureListRequestTask that created it.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.SinglePictureRespBody;

class SinglePictureRespTypeRef extends
		TypeReference<Data<SinglePictureRespBody>> {
	final SinglePictureListRequestTask task;

	SinglePictureRespTypeRef(SinglePictureListRequestTask task) {
		super();
		this.task = task;
	}
}
