/*
 * A fastjson TypeReference that captures Data<LoginRespBody> for parsing replies, and holds the
 * SessionRequestTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.LoginRespBody;

class LoginRespTypeRef extends TypeReference<Data<LoginRespBody>> {
    final SessionRequestTask task;

    LoginRespTypeRef(SessionRequestTask task) {
        super();
        this.task = task;
    }
}
