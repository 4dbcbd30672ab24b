package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ShareContentRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 取分享文案的配置。
 */
public class ShareContentRequestTask extends BaseTask {

	public ShareContentRequestTask(Context context, View loadingView, boolean showDialog) {
		super(context, loadingView, showDialog);
	}

	@Override
	public Object builder() {
		return new Data();
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new ShareContentRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SHARE_CONTENT;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<ShareContentRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleResponse(boolean success, Data<ShareContentRespBody> data, String error) {
	}
}
