/*
 * A fastjson TypeReference that captures Data<UserInfoRespBody> for parsing replies, and holds the
 * SkipRegReqTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.UserInfoRespBody;

class UserInfoRespTypeRef extends TypeReference<Data<UserInfoRespBody>> {
    final SkipRegReqTask task;

    UserInfoRespTypeRef(SkipRegReqTask task) {
        super();
        this.task = task;
    }
}
