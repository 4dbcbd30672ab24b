/*
 * Sends a quit-group request to the voice service with a member list and a group id, and passes
 * the parsed reply, typed as plain Body, to onResult, which is empty unless overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.util.List;

public class QuitGroupRequestTask extends BaseTask {

	private Context context;
	/**
	 * Held by reference as passed in, so changes the caller makes to the list before buildBody
	 * runs show up in the request.
	 */
	private List<String> members;
	private String groupId;

	public QuitGroupRequestTask(Context context, View loadingView,
			boolean showDialog,List<String> members, String groupId) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.members = members;
		this.groupId = groupId;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_VOICE + IApiUrl.URL_QUIT_GROUP;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<Body>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		// Uses CreateGroupChatReqBody, which carries both a members list and a group id.
		CreateGroupChatReqBody body = new CreateGroupChatReqBody();
		body.setMembers(members);
		body.setGroupId(groupId);
		data.setBody(body);
		return data;
	}

	public Data<Body> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new QuitGroupResponseType(this));
	}

	public void onResult(boolean success, Data<Body> data, String error) {
	}
}
