package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.PictureRespBody;

/**
 * Captures Data<PictureRespBody> for fastjson parsing; keeps the owning task.
 */
class PictureListResponseType extends TypeReference<Data<PictureRespBody>> {
	final PuctureListRequestTask task;

	PictureListResponseType(PuctureListRequestTask task) {
		super();
		this.task = task;
	}
}
