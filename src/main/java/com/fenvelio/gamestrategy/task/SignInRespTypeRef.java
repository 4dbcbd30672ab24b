/*
 * A fastjson TypeReference that captures Data<SignInRespBody> for parsing replies, and holds the
 * SignInReqTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.SignInRespBody;

class SignInRespTypeRef extends TypeReference<Data<SignInRespBody>> {
    final SignInReqTask task;

    SignInRespTypeRef(SignInReqTask task) {
        super();
        this.task = task;
    }
}
