/*
 * Requests a game's introduction data. buildRequest puts gameId in a CategoryAppsReqBody wrapped
 * by Data, and getServerUrl always targets URL_BASE plus URL_GAME_INTRODUCE. parser decodes the
 * reply into Data<GameInfoRespBody>, and onPost casts the result to that type and forwards it to
 * handleResponse, which does nothing unless overridden. getCacheId reuses the game id.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameInfoRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 应用简介/截图 
 */
public class GameIntroduceReqTask extends BaseTask {
	private Context context;
	private String gameId;

	public GameIntroduceReqTask(Context context, View basicView,
			boolean showProgress,String gameId) {
		super(context, basicView, showProgress);
		this.context = context;
		this.gameId = gameId;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<GameInfoRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		// This body type also serves other list requests. Only its game id is set here, and its
		// other fields keep CategoryAppsReqBody's defaults.
		CategoryAppsReqBody reqBody = new CategoryAppsReqBody();
		reqBody.setGameId(gameId);
		data.setBody(reqBody);
		return data;
	}

	@Override
	public String getCacheId() {
		return gameId;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_GAME_INTRODUCE;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<GameInfoRespBody> result = parseResponse(jsonString);
		return result;
	}

	/**
	 * This is an empty hook. The parsed Data, the success flag and the error text arrive here, and
	 * nothing happens unless a subclass overrides it.
	 */
	public void handleResponse(boolean success, Data<GameInfoRespBody> result,
			String error) {

	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<GameInfoRespBody> parseResponse(String jsonString) {
		// TypeReference carries the full generic type, so the body field is decoded as
		// GameInfoRespBody.
		return JSON.parseObject(jsonString,
				new TypeReference<Data<GameInfoRespBody>>() {
				});
	}
}
