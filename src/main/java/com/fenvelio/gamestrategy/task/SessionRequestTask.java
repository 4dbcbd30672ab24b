package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.LoginRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 开启会话并检查版本：应答头的 i 是新的会话标识，应答体带更新信息。
 */
public class SessionRequestTask extends BaseTask {

	public SessionRequestTask(Context context, View loadingView, boolean showDialog) {
		super(context, loadingView, showDialog);
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		body.put("pkg", context.getPackageName());
		try {
			body.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// 自己的包总是在的
		}
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new LoginRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SESSION;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleVersionResult(success, (Data<LoginRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleVersionResult(boolean success, Data<LoginRespBody> data, String error) {
	}
}
