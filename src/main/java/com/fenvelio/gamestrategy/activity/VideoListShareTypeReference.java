package com.fenvelio.gamestrategy.activity;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;

/**
 * Captures Data<ShareContentRespBody> for fastjson when the saved parameter config is read.
 */
class VideoListShareTypeReference extends TypeReference<Data<ShareContentRespBody>> {
	final VideoListActivity activity;

	VideoListShareTypeReference(VideoListActivity activity) {
		super();
		this.activity = activity;
	}
}
