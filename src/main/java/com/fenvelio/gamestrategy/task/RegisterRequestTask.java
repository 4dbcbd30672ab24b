/*
 * Registers a new account by sending a login name, password, nick name, invite code and a numeric
 * type, and passes the parsed Data<UserLoginRespBody> to onResult, which is empty unless
 * overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.RegisterReqBody;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class RegisterRequestTask extends BaseTask {

	private Context context;
	private String loginName;
	private String nickName;
	private String pwd;
	private int type;
	private String inviteCode;

	/**
	 * The parameter order is loginName, pwd, inviteCode, nickName, type, which differs from the
	 * field order; swapping the adjacent String arguments still compiles but sends the wrong
	 * values.
	 */
	public RegisterRequestTask(Context context, View loadingView,
			boolean showDialog, String loginName,String pwd,String inviteCode,String nickName, int type) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.loginName = loginName;  
		this.nickName = nickName;  
		this.pwd = pwd;
		this.type = type;
		this.inviteCode = inviteCode;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_REGISTER;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<UserLoginRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		RegisterReqBody body = new RegisterReqBody();
		body.setLoginName(loginName);
		body.setPwd(pwd);
		body.setType(type);
		body.setInviteCode(inviteCode);
		body.setNickName(nickName);
		// Source is always the literal "client"; the other fields are copied from the constructor
		// arguments unchanged, nulls included.
		body.setSource("client");
		data.setBody(body);
		return data;
	}

	public Data<UserLoginRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new RegisterResponseType(this));
	}

	public void onResult(boolean success, Data<UserLoginRespBody> data, String error) {
	}
}
