package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.silent.SilentInstallLogRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.download.silent.SilentDownloadInfo;

import java.util.List;

/**
 * 上报静默下载、安装的结果。
 */
public class SilentInstallReqTask extends BaseTask {

	private List<SilentDownloadInfo> logs;

	public SilentInstallReqTask(Context context, View loadingView, boolean showDialog, List<SilentDownloadInfo> logs) {
		super(context, loadingView, showDialog);
		this.logs = logs;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		body.put("logs", logs);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new SilentInstallLogRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SILENT_LOG;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<SilentInstallLogRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<SilentInstallLogRespBody> data, String error) {
	}
}
