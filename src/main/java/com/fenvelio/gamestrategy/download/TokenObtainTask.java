/*
 * Extends the token request task so that a successful response with head status 200 stores the
 * returned token in LoginTool. It then applies an account with the saved userId and password
 * preferences and the IM endpoints from IApiUrl.
 */
package com.fenvelio.gamestrategy.download;

import android.content.Context;
import android.view.View;

import com.lorbenix.loginTool.LoginTool;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ObtainTokenRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.task.ObtainTokenRequestTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

final class TokenObtainTask extends ObtainTokenRequestTask {
	final Context context;

	TokenObtainTask(Context requestContext, View loadingView,
			boolean cancelable, Context context) {
		super(requestContext, loadingView, cancelable);
		// This context is the one given to LoginTool, separate from requestContext, which goes to
		// the base request.
		this.context = context;
	}

	@Override
	public void onResult(boolean isSucess, Data<ObtainTokenRespBody> rlt,
			String tipMsg) {
		// The base onResult runs afterwards for every result, successful or not.
		if(isSucess && 200 == rlt.getHead().getSt()){
			BDebug.d("LoginService", "设置token:"+rlt.getBody().getToken());
			LoginTool.setToken(true, rlt
					.getBody().getToken());
			LoginTool.getInstance(context).applayAccount(PreferenceUtils.getStringValue("userId", ""), context,IApiUrl.URL_IM, PreferenceUtils.getStringValue("password", ""), IApiUrl.URL_IMIS_AGENT, IApiUrl.URL_IMIS_DOMAIN);
		}
		super.onResult(isSucess, rlt, tipMsg);
	}
}
