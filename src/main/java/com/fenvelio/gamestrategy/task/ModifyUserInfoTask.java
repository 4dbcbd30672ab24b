package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 修改用户资料，请求体就是 userInfo。
 */
public class ModifyUserInfoTask extends BaseTask {

	private UserInfo userInfo;

	public ModifyUserInfoTask(Context context, View loadingView, boolean showDialog, UserInfo userInfo) {
		super(context, loadingView, showDialog);
		this.userInfo = userInfo;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		data.setBody(userInfo);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<UserLoginRespBody>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_MODI_USERINFO;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleModifyResult(success, (Data<UserLoginRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleModifyResult(boolean success, Data<UserLoginRespBody> data, String error) {
	}
}
