package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatReqBody;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 修改群名称。
 */
public class ChangeGroupNameRequestTask extends BaseTask {

	private String groupName;
	private String groupId;

	public ChangeGroupNameRequestTask(Context context, View loadingView, boolean showDialog, String groupName, String groupId) {
		super(context, loadingView, showDialog);
		this.groupName = groupName;
		this.groupId = groupId;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		CreateGroupChatReqBody body = new CreateGroupChatReqBody();
		body.setGroupName(groupName);
		body.setGroupId(groupId);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<CreateGroupChatRespBody>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_VOICE + IApiUrl.URL_CHANGE_GROUP_NAME;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<CreateGroupChatRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<CreateGroupChatRespBody> data, String error) {
	}
}
