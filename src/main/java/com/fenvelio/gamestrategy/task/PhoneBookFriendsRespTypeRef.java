/*
 * A fastjson TypeReference that captures Data<PhoneBookFriendsRespBody> so replies deserialize
 * with that body, and holds the SearchFriendsRequestTask that created it.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.PhoneBookFriendsRespBody;

class PhoneBookFriendsRespTypeRef extends
		TypeReference<Data<PhoneBookFriendsRespBody>> {
	final SearchFriendsRequestTask task;

	PhoneBookFriendsRespTypeRef(SearchFriendsRequestTask task) {
		super();
		this.task = task;
	}
}
