/*
 * Fetches a column board for one game. buildRequest wraps the game id in a GameColumnReqBody
 * inside a Data envelope, and getServerUrl picks one of two endpoints from gameGuide. parser turns
 * the reply text into Data<GuidePageRespBody>, and onPost casts that result back and hands it to
 * handleResponse, which is empty, so callers override it to act on the reply. getCacheId returns
 * the game id whatever gameGuide is, so both boards of one game report the same id.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GameColumnReqBody;
import com.fenvelio.gamestrategy.bean.GuidePageRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 引导栏目 / 游戏攻略栏目Task
 */
public class GameColumnRequestTask extends BaseTask {
	private Context context;
	private String gameId;
	private boolean gameGuide;

	public GameColumnRequestTask(Context context, View basicView,
			boolean showProgress,String gameId,boolean gameGuide) {
		super(context, basicView, showProgress);
		this.context = context;
		this.gameId = gameId;
		this.gameGuide = gameGuide;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		// The generic part of this cast is unchecked. A result that is not a Data throws
		// ClassCastException here, while null passes through to handleResponse.
		handleResponse(success, (Data<GuidePageRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		GameColumnReqBody reqBody = new GameColumnReqBody();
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
		// true selects URL_GAME_GUIDE_BOARD and false selects URL_GUIDE_BOARD; both are appended
		// to URL_BASE.
		return gameGuide?(IApiUrl.URL_BASE + IApiUrl.URL_GAME_GUIDE_BOARD):(IApiUrl.URL_BASE + IApiUrl.URL_GUIDE_BOARD);
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<GuidePageRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<GuidePageRespBody> result,
			String error) {
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<GuidePageRespBody> parseResponse(String jsonString) {
		// The anonymous TypeReference subclass keeps the generic argument at runtime, so fastjson
		// builds the body as a GuidePageRespBody rather than an untyped JSONObject.
		return JSON.parseObject(jsonString,
				new TypeReference<Data<GuidePageRespBody>>() {
				});
	}
}
