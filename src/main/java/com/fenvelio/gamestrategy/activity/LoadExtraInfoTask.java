package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.sns.PublicInfo;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.SnsBaseTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * Loads the public SNS accounts a post can be shared to; a signed-in user's own bindings are
 * loaded next, otherwise the unbound list is stored at once.
 */
class LoadExtraInfoTask extends SnsBaseTask {
	final GameCircleDetailActivity activity;
	private String cacheId;

	LoadExtraInfoTask(GameCircleDetailActivity activity, Context context, View loadingView, boolean showDialog, String cacheId) {
		super(context, loadingView, showDialog);
		this.activity = activity;
		this.cacheId = cacheId;
	}

	@Override
	public boolean isAuthRequired() {
		return false;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseArray(response, PublicInfo.class);
	}

	@Override
	public String getCacheId() {
		return cacheId;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.SNS_HOST + IApiUrl.URL_SNS_PUBLIC;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPost(boolean success, Object result, String error) {
		if (success) {
			activity.publicInfos = (List<PublicInfo>) result;
			if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
				activity.loadUserBindings();
			} else {
				activity.saveBindList();
			}
		}
	}
}
