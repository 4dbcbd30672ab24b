/*
 * Builds and parses the square main request. builder returns a Data with no body, and parser reads
 * the reply text into a Data whose body is a SquareRespBody. onPost casts the reply object back to
 * that type and hands it to handleResponse, which does nothing here and is the hook to override.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.SquareRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class SquareRequestTask extends BaseTask {

	private Context context;

	public SquareRequestTask(Context context, View loadingLayout,
			boolean showDialog) {
		super(context, loadingLayout, showDialog);
		this.context = context;
	}

	public Data buildData() {
		// No body is set, so the request carries only the fields of a freshly made Data.
		return new Data();
	}

	@Override
	public Object builder() {
		return buildData();
	}

	/**
	 * The SquareRespTypeRef keeps the generic argument, so fastjson fills the body as
	 * SquareRespBody rather than a raw map.
	 */
	public Data<SquareRespBody> parseResponse(String responseContent) {
		return JSON.parseObject(responseContent,
				new SquareRespTypeRef(this));
	}

	public void handleResponse(boolean isSucess, Data<SquareRespBody> response,
                               String error) {

	}

	@Override
	public void onPost(boolean isSucess, Object response, String error) {
		// The cast is unchecked and holds only when response is the object parseResponse returned,
		// or null.
		handleResponse(isSucess, (Data<SquareRespBody>) response, error);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SQUARE_MAIN;
	}

	@Override
	public String getCacheId() {
		// No cache id is given; the value is null, not an empty string.
		return null;
	}

}
