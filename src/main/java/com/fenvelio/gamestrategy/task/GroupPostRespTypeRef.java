/*
 * A fastjson TypeReference that captures Data<GroupPostRespBody> so replies deserialize with that
 * body type. It holds the UserGroupPostReqTask that created it.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GroupPostRespBody;

class GroupPostRespTypeRef extends TypeReference<Data<GroupPostRespBody>> {
    final UserGroupPostReqTask task;

    GroupPostRespTypeRef(UserGroupPostReqTask task) {
        super();
        this.task = task;
    }
}
