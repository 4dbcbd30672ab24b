/*
 * Fastjson type token for parsing share-content replies into Data<ShareContentRespBody>, holding
 * the ScratchActivity it was created for.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class ScratchShareContentTypeReference extends TypeReference<Data<ShareContentRespBody>> {
    final ScratchActivity activity;

    ScratchShareContentTypeReference(ScratchActivity activity) {
        this.activity = activity;
    }
}
