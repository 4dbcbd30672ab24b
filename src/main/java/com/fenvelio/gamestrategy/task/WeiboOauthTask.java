/*
 * Performs an SNS OAuth request whose URL is set by a subclass. The protected constructor passes a
 * null context and view and false for the dialog flag. serverUrl must be assigned before the
 * request is sent. The reply is read directly as a SnsRespMainBody. isAuthRequired always returns
 * false.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.sns.SnsRespMainBody;

public class WeiboOauthTask extends SnsBaseTask {
	
	/**
	 * Null until the subclass assigns it; getServerUrl returns it unchanged.
	 */
	protected String serverUrl;

	protected WeiboOauthTask() {
		super(null, null, false);
	}
	
	public SnsRespMainBody parseResponse(String responseContent) {
		// The reply is read as a SnsRespMainBody with no Data wrapper.
		return JSON.parseObject(responseContent, new TypeReference<SnsRespMainBody>(){});
	}

	public void handleResponse(boolean isSucess, SnsRespMainBody response,
                               String error) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPost(boolean isSucess, Object response, String error) {
		// The unchecked cast expects the object parseResponse produced.
		handleResponse(isSucess, (SnsRespMainBody) response, error);

	}

	@Override
	public boolean isAuthRequired() {

		return false;
	}

	@Override
	public Object parser(String response) {

		return parseResponse(response);
	}

	/**
	 * The URL that the subclass sending the request sets.
	 */
	@Override
	public String getServerUrl() {

		return serverUrl;
	}


	@Override
	public String getCacheId() {
		return "";
	}

}
