/*
 * Fastjson type token for Data<BindList>; as a subclass it keeps the generic argument at runtime
 * so the parser can build the nested bean.
 */
package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.BindList;
import com.fenvelio.gamestrategy.bean.Data;

class BindListTypeReference extends  TypeReference<Data<BindList>> {
    final ReleasePostsActivity activity;

    BindListTypeReference(ReleasePostsActivity activity) {
        this.activity = activity;
    }
}
