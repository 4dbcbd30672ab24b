package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ScanRespBody;

/**
 * Captures Data<ScanRespBody> for fastjson parsing; keeps the owning task.
 */
class ScanAppRespTypeRef extends TypeReference<Data<ScanRespBody>> {
	final ScanAppRequestTask task;

	ScanAppRespTypeRef(ScanAppRequestTask task) {
		super();
		this.task = task;
	}
}
