/*
 * A fastjson TypeReference that captures Data<UploadGamesRespBody> for parsing replies, and holds
 * the UploadPlayingGamesTask it was built for.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.UploadGamesRespBody;

class UploadGamesRespTypeRef extends TypeReference<Data<UploadGamesRespBody>> {
	final UploadPlayingGamesTask task;

	UploadGamesRespTypeRef(UploadPlayingGamesTask task) {
		super();
		this.task = task;
	}
}
