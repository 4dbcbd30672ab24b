/*
 * TypeReference subclass that keeps the full generic type Data<ShareContentRespBody> available at
 * runtime for JSON parsing.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

class GiftListShareTypeRef extends TypeReference<Data<ShareContentRespBody>> {
    final GiftListActivity activity;

    GiftListShareTypeRef(GiftListActivity giftListActivity) {
        super();
        this.activity = giftListActivity;
    }
}
