package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.SearchGuideRespBody;

/**
 * Captures Data<SearchGuideRespBody> for fastjson parsing; keeps the owning task.
 */
class SearchGuideRespTypeRef extends
		TypeReference<Data<SearchGuideRespBody>> {
	final SearchRequestTask task;

	SearchGuideRespTypeRef(SearchRequestTask task) {
		super();
		this.task = task;
	}
}
