package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.MyFriendListRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 取我的好友列表。
 */
public class MyFriendsRequestTask extends BaseTask {

	public MyFriendsRequestTask(Context context, View loadingView, boolean showDialog) {
		super(context, loadingView, showDialog);
	}

	@Override
	public Object builder() {
		return new Data();
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<MyFriendListRespBody>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_VOICE + IApiUrl.URL_MY_FRIENDS;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<MyFriendListRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<MyFriendListRespBody> data, String error) {
	}
}
