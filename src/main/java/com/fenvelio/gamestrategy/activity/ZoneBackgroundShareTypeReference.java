package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

/**
 * Keeps the generic type Data<ShareContentRespBody> for fastjson when the stored parameter config
 * is parsed.
 */
class ZoneBackgroundShareTypeReference extends TypeReference<Data<ShareContentRespBody>> {

	final ZoneBackgroundActivity activity;

	ZoneBackgroundShareTypeReference(ZoneBackgroundActivity activity) {
		this.activity = activity;
	}
}
