/*
 * A fastjson type reference that keeps the full generic type Data of ShareContentRespBody, so
 * parseObject can build the nested body; the listener field is only stored.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class ShareContentTypeReference extends TypeReference<Data<ShareContentRespBody>> {
    final HomeGroupItemClickListener listener;
    ShareContentTypeReference(HomeGroupItemClickListener listener) {
        this.listener = listener;
    }
}
