/*
 * A fastjson TypeReference that captures Data<Body> for parsing responses, and holds the
 * AddGroupMembersReqTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;

class AddGroupMembersTypeRef extends TypeReference<Data<Body>> {
    final AddGroupMembersReqTask task;

    AddGroupMembersTypeRef(AddGroupMembersReqTask task) {
        super();
        this.task = task;
    }
}
