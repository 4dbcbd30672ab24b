package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.PhoneBookFriendsRespBody;

/**
 * Captures Data<PhoneBookFriendsRespBody> for fastjson parsing; keeps the owning task.
 */
class PhoneBookFriendsResponseType extends TypeReference<Data<PhoneBookFriendsRespBody>> {
	final PhoneBookFriendsRequestTask task;

	PhoneBookFriendsResponseType(PhoneBookFriendsRequestTask task) {
		super();
		this.task = task;
	}
}
