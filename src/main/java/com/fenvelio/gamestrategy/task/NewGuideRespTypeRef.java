/*
 * A fastjson TypeReference that captures Data<NewGuideRespBody> for parsing replies, and holds the
 * SpecialAppListRequestTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;

class NewGuideRespTypeRef extends
		TypeReference<Data<NewGuideRespBody>> {
	final SpecialAppListRequestTask task;

	NewGuideRespTypeRef(SpecialAppListRequestTask task) {
		super();
		this.task = task;
	}
}
