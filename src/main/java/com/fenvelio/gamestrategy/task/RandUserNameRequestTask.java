/*
 * Asks the server for a random user name with an empty request and passes the parsed
 * Data<RandUserNameRespBody> to onResult, which is empty unless a subclass overrides it.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.RandUserNameRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class RandUserNameRequestTask extends BaseTask {

	private Context context;

	public RandUserNameRequestTask(Context context, View loadingView,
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
		// Returns null, so the request has no cache id.
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_RANDUSERNAME;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		// The cast is unchecked; result must be parseBody's value or null.
		onResult(success, (Data<RandUserNameRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		// No body is set, so this task sends the endpoint no parameters.
		Data data = new Data();
		return data;
	}

	public Data<RandUserNameRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new RandUserNameResponseType(this));
	}

	public void onResult(boolean success, Data<RandUserNameRespBody> data, String error) {
	}
}
