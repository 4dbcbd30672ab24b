package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 账号密码登录；密码按传入的原样发送。
 */
public class LoginRequestTask extends BaseTask {

	private String loginName;
	private String pwd;

	public LoginRequestTask(Context context, View loadingView, boolean showDialog, String loginName, String pwd) {
		super(context, loadingView, showDialog);
		this.loginName = loginName;
		this.pwd = pwd;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		body.put("loginName", loginName);
		body.put("pwd", pwd);
		data.setBody(body);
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
		return IApiUrl.URL_BASE + IApiUrl.URL_LOGIN;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleLoginResult(success, (Data<UserLoginRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleLoginResult(boolean success, Data<UserLoginRespBody> data, String error) {
	}
}
