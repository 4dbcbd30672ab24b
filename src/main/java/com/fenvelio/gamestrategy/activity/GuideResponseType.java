package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GuidePageRespBody;

/**
 * Captures Data<GuidePageRespBody> for fastjson when the offline guide cache is read.
 */
class GuideResponseType extends TypeReference<Data<GuidePageRespBody>> {
	final StrategyListActivity activity;

	GuideResponseType(StrategyListActivity activity) {
		super();
		this.activity = activity;
	}
}
