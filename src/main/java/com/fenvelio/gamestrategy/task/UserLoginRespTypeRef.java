/*
 * A fastjson TypeReference that captures Data<UserLoginRespBody> for parsing replies, and holds
 * the ThirdLoginRequestTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;

class UserLoginRespTypeRef extends TypeReference<Data<UserLoginRespBody>> {
	final ThirdLoginRequestTask task;

	UserLoginRespTypeRef(ThirdLoginRequestTask task) {
		super();
		this.task = task;
	}
}
