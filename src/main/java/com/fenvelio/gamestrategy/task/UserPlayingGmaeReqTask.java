/*
 * Requests the games played on one device. The protected constructor passes a null context and
 * view and false for the dialog flag, so a subclass creates the task and assigns deviceId before
 * the request is built. buildData sends the id in a UserDeviceidReqBody. The reply is read through
 * an anonymous TypeReference into Data<UserPlayGamesRespBody> and forwarded to an empty
 * handleResponse.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserDeviceidReqBody;
import com.fenvelio.gamestrategy.bean.UserPlayGamesRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * Requests the games played on one device. The protected constructor passes null context and view;
 * the subclass that sends it sets deviceId.
 */
public class UserPlayingGmaeReqTask extends BaseTask {

	/**
	 * Read only in buildData; still null there unless the subclass has assigned it.
	 */
	protected String deviceId;

	protected UserPlayingGmaeReqTask() {
		super(null, null, false);

	}

	public Data buildData() {
		Data data = new Data<UserDeviceidReqBody>();
		UserDeviceidReqBody requestBody = new UserDeviceidReqBody();
		// The device id is the only field set on the request body.
		requestBody.setDeviceid(deviceId);
		data.setBody(requestBody);
		return data;
	}

	public Data<UserPlayGamesRespBody> parseResponse(String responseContent) {
		return JSON.parseObject(responseContent,
				new TypeReference<Data<UserPlayGamesRespBody>>() {
				});
	}

	public void handleResponse(boolean isSucess,
                               Data<UserPlayGamesRespBody> response, String error) {

	}

	@Override
	public void onPost(boolean isSucess, Object response, String error) {
		// The unchecked cast expects the Data<UserPlayGamesRespBody> from parseResponse.
		handleResponse(isSucess, (Data<UserPlayGamesRespBody>) response,
				error);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_USER_PLAY_GAME;
	}

	@Override
	public String getCacheId() {
		return "";
	}

	@Override
	public Object builder() {
		return buildData();
	}

}
