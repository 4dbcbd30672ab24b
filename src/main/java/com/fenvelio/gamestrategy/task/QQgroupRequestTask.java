/*
 * Requests the group information for one game and passes the parsed Data<GameActivityRespBody> to
 * onResult, which is empty unless a subclass overrides it.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameActivityRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class QQgroupRequestTask extends BaseTask {

	private Context context;
	private String gameId;

	public QQgroupRequestTask(Context context, View loadingView,
			boolean showDialog, String gameId) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.gameId = gameId;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		// The game id doubles as the cache id, so each game gets its own id, and a null gameId
		// gives a null id.
		return gameId;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_GAME_GROUP;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		// The cast is unchecked: result must be what parseBody returned, or null.
		onResult(success, (Data<GameActivityRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		// Only the game id is set on the CategoryAppsReqBody; its other fields keep their
		// defaults.
		body.setGameId(gameId);
		data.setBody(body);
		return data;
	}

	public Data<GameActivityRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new QQgroupResponseType(this));
	}

	public void onResult(boolean success, Data<GameActivityRespBody> data, String error) {
	}
}
