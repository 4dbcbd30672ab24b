package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.UserInfoRespBody;
import com.fenvelio.gamestrategy.bean.third.ThirdLoginFastReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 第三方账号免注册登录，请求体由调用者给出；为 null 时（快速开始）只带 appId。
 */
public class SkipRegReqTask extends BaseTask {

	private ThirdLoginFastReqBody reqBody;

	public SkipRegReqTask(Context context, View loadingView, boolean showDialog, ThirdLoginFastReqBody reqBody) {
		super(context, loadingView, showDialog);
		if (reqBody == null) {
			// 快速开始不带请求体：与引导页的快速注册一样只报 appId
			reqBody = new ThirdLoginFastReqBody();
			reqBody.setAppId(IApiUrl.APPKEY);
		}
		this.reqBody = reqBody;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		data.setBody(reqBody);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new UserInfoRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SKIP_REGISTER;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onPost(success, (Data<UserInfoRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onPost(boolean success, Data<UserInfoRespBody> data, String error) {
	}
}
