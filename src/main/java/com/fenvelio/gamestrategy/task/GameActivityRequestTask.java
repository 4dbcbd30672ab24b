/*
 * Fetches the activities of one game from the base API. builder sends the game id in a
 * CategoryAppsReqBody, the reply becomes Data<GameActivityRespBody>, and onPost hands it to
 * onResult. The game id also serves as cache id, so each game gets its own.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameActivityRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class GameActivityRequestTask extends BaseTask {

	private Context context;
	
	private String gameId;

	public GameActivityRequestTask(Context context, View loadingView, boolean isShowLoading, String gameId) {
		super(context, loadingView, isShowLoading);
		this.context = context;
		this.gameId = gameId;
	}

	@Override
	public Object builder() {
		return createRequestData();
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_GAME_ACTIVITY;
	}

	@Override
	public String getCacheId() {
		// Varies per game, unlike the constant "-1" used by the category request; a null gameId
		// gives a null cache id.
		return gameId;
	}

    @Override
    public void onPost(boolean isSuccess, Object resultData, String message) {
        onResult(isSuccess, (Data<GameActivityRespBody>)resultData, message);

    }

    @Override
	public Object parser(String response) {
		return parseResponse(response);
	}
	
	public Data createRequestData() {
		Data<CategoryAppsReqBody> data = new Data<CategoryAppsReqBody>();
		// Only gameId is set on the reused CategoryAppsReqBody; no pager is attached.
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		body.setGameId(gameId);
		data.setBody(body);
		return data;
	}

	public Data<GameActivityRespBody> parseResponse(String response) {
		return JSON.parseObject(response, new TypeReference<Data<GameActivityRespBody>>() {
		});
	}

	/**
	 * Empty here; override it to show the activity list.
	 */
	public void onResult(boolean isSuccess, Data<GameActivityRespBody> body, String message) {
	}

}
