/*
 * Fetches a group's details from the voice server by group id. buildRequest sets only groupId on a
 * SimpleIdReqBody, and getServerUrl joins URL_VOICE with URL_GET_GROUP_INFO. parser decodes the
 * reply as Data<CreateGroupChatRespBody>, reusing that class as the body type. onPost casts the
 * result to that type and forwards it to handleResponse, which does nothing unless overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 获取群组信息Task
 */
public class GroupInfoRequestTask extends BaseTask {
	private Context context;
	private String groupId;
	
	public GroupInfoRequestTask(Context context, View basicView,
			boolean showProgress,String groupId) {
		super(context, basicView, showProgress);
		this.context = context;
		this.groupId = groupId;
		
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<CreateGroupChatRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		SimpleIdReqBody reqBody = new SimpleIdReqBody();
		reqBody.setGroupId(groupId);
		data.setBody(reqBody);
		return data;
	}

	@Override
	public String getCacheId() {
		// This returns null rather than an empty string, unlike most of these tasks.
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_VOICE + IApiUrl.URL_GET_GROUP_INFO;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中,
		 */
		Data<CreateGroupChatRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<CreateGroupChatRespBody> result,
			String error) {
		
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<CreateGroupChatRespBody> parseResponse(String jsonString) {
		// TypeReference keeps the generic argument, so the reply body is read into
		// CreateGroupChatRespBody.
		return JSON.parseObject(jsonString,
				new TypeReference<Data<CreateGroupChatRespBody>>() {
				});
	}
}
