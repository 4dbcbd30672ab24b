/*
 * Fetches the user's group chat list from the voice server, sending a game id. buildRequest places
 * gameId in a SimpleIdReqBody inside Data, and getServerUrl joins URL_VOICE with URL_MY_GROUPS.
 * parser decodes the reply into Data<GroupChatListRespBody>. onPost casts that result and forwards
 * it to handleResponse, an empty hook meant for overriding.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.GroupChatListRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 我的群聊列表Task
 */
public class GroupChatListRequestTask extends BaseTask {
	private Context context;
	private String gameId;

	public GroupChatListRequestTask(Context context, View basicView,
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
		handleResponse(success, (Data<GroupChatListRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		// GetGameAreaTask uses the same body type. Here only the game id is set, and it is already
		// a string.
		SimpleIdReqBody reqBody = new SimpleIdReqBody(); 
		reqBody.setGameId(gameId);
		data.setBody(reqBody);
		return data;
	}

	@Override
	public String getCacheId() {
		// The cache id is the constant "-1" and does not depend on gameId, so every instance
		// reports the same id.
		return "-1";
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_VOICE + IApiUrl.URL_MY_GROUPS;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, 
		 */
		Data<GroupChatListRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<GroupChatListRespBody> result,
			String error) {
		
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<GroupChatListRespBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<GroupChatListRespBody>>() {
				});
	}
}
