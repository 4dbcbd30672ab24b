/*
 * Sends the id and a type string for a started game to the start-game endpoint and passes the
 * parsed reply to onResult, which is empty unless a subclass overrides it.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.LikeReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class OpenGameRequestTask extends BaseTask {

	private Context context;
	private String gameId;
	private String type;

	public OpenGameRequestTask(Context context, View loadingView,
			boolean showDialog, String gameId, String type) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.gameId = gameId;
		this.type = type;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		// Returns null, not an empty string, so this request has no cache id.
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_START_GAME;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<LikeReqBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		// Both fields are copied into the body as given; a null gameId or type is passed on
		// without any check.
		LikeReqBody body = new LikeReqBody();
		body.setGid(gameId);
		body.setType(type);
		data.setBody(body);
		return data;
	}

	public Data<LikeReqBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new OpenGameResponseType(this));
	}

	public void onResult(boolean success, Data<LikeReqBody> data, String error) {
	}
}
