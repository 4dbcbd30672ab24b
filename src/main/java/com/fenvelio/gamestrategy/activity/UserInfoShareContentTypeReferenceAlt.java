/*
 * A second TypeReference subclass capturing the same Data<ShareContentRespBody> type, built the
 * same way and also holding a reference to the activity.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class UserInfoShareContentTypeReferenceAlt extends
        TypeReference<Data<ShareContentRespBody>> {
    final UserInfoActivity activity;

    UserInfoShareContentTypeReferenceAlt(
            UserInfoActivity activity) {
        this.activity = activity;
    }
}
