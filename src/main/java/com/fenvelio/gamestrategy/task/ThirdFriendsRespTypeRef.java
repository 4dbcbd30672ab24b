/*
 * A fastjson TypeReference that captures Data<ThirdFriendsRespBody> so replies deserialize with
 * that body, and holds the SyncThirdFriendsRequestTask that created it.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.third.ThirdFriendsRespBody;

class ThirdFriendsRespTypeRef extends
		TypeReference<Data<ThirdFriendsRespBody>> {
	final SyncThirdFriendsRequestTask task;

	ThirdFriendsRespTypeRef(SyncThirdFriendsRequestTask task) {
		super();
		this.task = task;
	}
}
