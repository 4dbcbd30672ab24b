/*
 * Subclassing TypeReference lets the JSON parser see the full type Data<ShareContentRespBody> at
 * runtime instead of an erased Data.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class ShareContentTypeRef extends TypeReference<Data<ShareContentRespBody>> {
    final GameIntroduceActivity activity;

    ShareContentTypeRef(GameIntroduceActivity gameIntroduceActivity) {
        super();
        this.activity = gameIntroduceActivity;
    }
}
