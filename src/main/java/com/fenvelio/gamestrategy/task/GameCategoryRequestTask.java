/*
 * Fetches categories with their apps from the base API using a bodiless Data envelope. The reply
 * is parsed as Data<CategoryRespBody> and passed from onPost to onResult, which does nothing
 * unless a subclass overrides it. The cache id is the constant "-1".
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryRespBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class GameCategoryRequestTask extends BaseTask {

	private Context context;

	public GameCategoryRequestTask(Context context, View loadingView, boolean isShowLoading) {
		super(context, loadingView, isShowLoading);
		this.context = context;
	}

	@Override
	public Object builder() {
		return createRequestData();
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_CATEGORY_AND_APPS;
	}

	@Override
	public String getCacheId() {
		// The same "-1" for every call, since the request has no parameters that could vary.
		return "-1";
	}

	@Override
	public void onPost(boolean isSuccess, Object resultData, String message) {
		onResult(isSuccess, (Data<CategoryRespBody>)resultData, message);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}
	
	public Data createRequestData() {
        // No body is set, so the request carries no parameters.
        Data data = new Data();
        return data;
    }

	public Data<CategoryRespBody> parseResponse(String response) {
        return JSON.parseObject(response, new TypeReference<Data<CategoryRespBody>>() {});
    }

	public void onResult(boolean isSuccess, Data<CategoryRespBody> body, String message) {
	}

}
