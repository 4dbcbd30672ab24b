/*
 * A fastjson TypeReference that captures Data<TabTypeRespBody> for parsing replies, and holds the
 * TabTypeRequestTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.TabTypeRespBody;

class TabTypeRespTypeRef extends TypeReference<Data<TabTypeRespBody>> {
	final TabTypeRequestTask task;

	TabTypeRespTypeRef(TabTypeRequestTask task) {
		super();
		this.task = task;
	}
}
