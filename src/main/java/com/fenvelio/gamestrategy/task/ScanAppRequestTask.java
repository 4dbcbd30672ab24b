package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ScanRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 把本次扫描出的待识别应用（GlobalApplication.pendingInstalledPkgs）交给服务端识别。
 */
public class ScanAppRequestTask extends BaseTask {

	public ScanAppRequestTask(Context context, View loadingView, boolean showDialog) {
		super(context, loadingView, showDialog);
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		body.put("installedPkgs", GlobalApplication.pendingInstalledPkgs);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new ScanAppRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SCAN;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<ScanRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleResponse(boolean success, Data<ScanRespBody> data, String error) {
	}
}
