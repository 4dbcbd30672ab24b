package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.SignInRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 每日签到。
 */
public class SignInReqTask extends BaseTask {

	public SignInReqTask(Context context, View loadingView, boolean showDialog) {
		super(context, loadingView, showDialog);
	}

	@Override
	public Object builder() {
		return new Data();
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new SignInRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SIGN_IN;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<SignInRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<SignInRespBody> data, String error) {
	}
}
