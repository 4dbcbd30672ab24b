/*
 * Asks the token service for a token, signing the request with a SHA-1 digest of the app
 * credentials and the stored user id. buildBody does all the work; onResult is empty, so a
 * subclass must override it to read the token.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ObtainTokenRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.Sha1Util;

import java.util.Arrays;

public class ObtainTokenRequestTask extends BaseTask {

	private Context context;

	public ObtainTokenRequestTask(Context context, View loadingView,
			boolean showDialog) {
		super(context, loadingView, showDialog);
		this.context = context;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		return "";
	}

	@Override
	public String getServerUrl() {
		// Unlike the other tasks shown, this URL is built on URL_TOKEND rather than URL_BASE or
		// URL_VOICE.
		return IApiUrl.URL_TOKEND + IApiUrl.URL_OAUTH_OBTAINTOKEN;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<ObtainTokenRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		SimpleIdReqBody body = new SimpleIdReqBody();
		body.setAppkey(IApiUrl.APPKEY);
		// A missing userId preference becomes an empty string, both here and in the signed array
		// below.
		body.setUserId(PreferenceUtils.getStringValue("userId", ""));
		String[] sArray = { IApiUrl.APPKEY, IApiUrl.ACCOUNTID, IApiUrl.SECRET,
				IApiUrl.APPNAME, PreferenceUtils.getStringValue("userId", "") };
		// Arrays.sort puts the five strings in natural String order, so the concatenation depends
		// only on their values and not on how the array literal lists them; for example {"b", "a"}
		// becomes "ab" before hashing.
		Arrays.sort(sArray);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < sArray.length; i++) {
			sb.append(sArray[i]);
		}
		body.setSecret(Sha1Util.SHA1Encode(sb.toString()));
		data.setBody(body);
		return data;
	}

	public Data<ObtainTokenRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new ObtainTokenResponseType(this));
	}

	public void onResult(boolean success, Data<ObtainTokenRespBody> data,
			String error) {
	}
}
