/*
 * A fastjson TypeReference subclass that captures the generic type Data<ShareContentRespBody>, so
 * a parse call given it can build the nested response type. It holds a reference to the activity.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class UserInfoShareContentTypeReference extends
        TypeReference<Data<ShareContentRespBody>> {
    final UserInfoActivity activity;

    UserInfoShareContentTypeReference(
            UserInfoActivity activity) {
        this.activity = activity;
    }
}
