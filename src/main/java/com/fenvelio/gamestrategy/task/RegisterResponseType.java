package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;

/**
 * Captures Data<UserLoginRespBody> for fastjson parsing; keeps the owning task.
 */
class RegisterResponseType extends TypeReference<Data<UserLoginRespBody>> {
	final RegisterRequestTask task;

	RegisterResponseType(RegisterRequestTask task) {
		super();
		this.task = task;
	}
}
