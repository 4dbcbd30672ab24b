/*
 * Fastjson type token for Data<ShareContentRespBody>, the same target as the scratch variant but
 * holding a RequestFriendActivity.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class ShareContentTypeReference2 extends TypeReference<Data<ShareContentRespBody>> {
    final RequestFriendActivity activity;

    ShareContentTypeReference2(RequestFriendActivity activity) {
        this.activity = activity;
    }
}
