/*
 * A fastjson TypeReference that captures Data<ShareContentRespBody> for parsing replies, and holds
 * the ShareContentRequestTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class ShareContentRespTypeRef extends TypeReference<Data<ShareContentRespBody>> {
	final ShareContentRequestTask task;

	ShareContentRespTypeRef(ShareContentRequestTask task) {
		super();
		this.task = task;
	}
}
