package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.sns.BindResult;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.SnsBaseTask;

import java.util.List;

/**
 * Loads the SNS accounts the signed-in user has bound and stores the merged bind list.
 */
class LoadUserBindsTask extends SnsBaseTask {
	final GameCircleDetailActivity activity;
	private String userId;

	LoadUserBindsTask(GameCircleDetailActivity activity, Context context, View loadingView, boolean showDialog, String userId) {
		super(context, loadingView, showDialog);
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public boolean isAuthRequired() {
		return true;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseArray(response, BindResult.class);
	}

	@Override
	public String getCacheId() {
		return userId;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.SNS_HOST + IApiUrl.URL_SNS_MY;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPost(boolean success, Object result, String error) {
		if (success) {
			activity.bindResults = (List<BindResult>) result;
			activity.saveBindList();
		}
	}
}
