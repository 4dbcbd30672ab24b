/*
 * Sends a draw request for one prize id and reads the reply as a Data holding a DrawLuckRespBody.
 * The id is fixed in the constructor and copied into a DrawLuckReqBody each time buildData runs.
 * parser and onPost only pass data through to parseResponse and handleResponse. handleResponse is
 * empty, so a subclass or anonymous override must supply what happens with the result.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.prize.DrawLuckReqBody;
import com.fenvelio.gamestrategy.bean.prize.DrawLuckRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class StartPrizeReqTask extends BaseTask {

	/**
	 * Copied into the request body on every buildData call; it cannot change after construction.
	 */
	private int prizeId;
	private Context context;

	public StartPrizeReqTask(Context context, View loadingLayout, boolean showDialog, int id) {
		super(context, loadingLayout, showDialog);
		this.context = context;
		this.prizeId = id;
	}

	@Override
	public Object builder() {
		return buildData();
	}

	public Data buildData() {
		Data data = new Data<DrawLuckReqBody>();
		DrawLuckReqBody requestBody = new DrawLuckReqBody();
		// The id is the only field set on the request body.
		requestBody.setId(prizeId);
		data.setBody(requestBody);
		return data;
	}

	/**
	 * The DrawLuckRespTypeRef keeps the generic argument, so the body is read as
	 * DrawLuckRespBody.
	 */
	public Data<DrawLuckRespBody> parseResponse(String responseContent) {
		return JSON.parseObject(responseContent, new DrawLuckRespTypeRef(this));
	}

	public void handleResponse(boolean isSucess, Data<DrawLuckRespBody> response, String error) {

	}

	@Override
	public void onPost(boolean isSucess, Object response, String error) {
		// The unchecked cast expects the Data<DrawLuckRespBody> that parseResponse produced.
		handleResponse(isSucess, (Data<DrawLuckRespBody>) response, error);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_DRAW_LUCK;
	}

	@Override
	public String getCacheId() {
		return "";
	}

}
