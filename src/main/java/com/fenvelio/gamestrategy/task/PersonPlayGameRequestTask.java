/*
 * Requests the games played on one device, sending only a device id, and hands the parsed list to
 * onResult. The constructor is protected and gives BaseTask no context or loading view, so
 * instances come from subclasses or from this package.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class PersonPlayGameRequestTask extends BaseTask {
	/**
	 * Stays null until something assigns it; buildBody reads it each time it runs, so it must be
	 * set before the body is built.
	 */
	protected String deviceId;

	protected PersonPlayGameRequestTask() {
		super(null, null, false);
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		return "-1";
	}
	

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_USER_PLAY_GAMES;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<NewGuideRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		// deviceId is set by the subclass that sends the request.
		body.setDeviceid(deviceId);
		data.setBody(body);
		return data;
	}

	public Data<NewGuideRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new PersonPlayGameResponseType(this));
	}

	public void onResult(boolean success, Data<NewGuideRespBody> data,
			String error) {
	}
}
