/*
 * Asks for the tabs of one type. The only constructor is protected, so a subclass must create it
 * and assign type before the request is built. buildData puts type into a CategoryAppsReqBody. The
 * reply is read with an inline anonymous TypeReference so fastjson keeps Data<TabTypeRespBody>.
 * getCacheId also returns type, so the cache id follows the requested type.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.TabTypeRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * Tab type request. The only constructor is protected and passes a null context and view; the
 * subclass that sends it sets type.
 */
public class TabTypeRequestTask extends BaseTask {

	protected String type;
	/**
	 * Public, static and not final, so any code can reassign these shared values.
	 */
	public static String TYPE_ONE = "1";
	public static String TYPE_TWO = "2";

	protected TabTypeRequestTask() {
		super(null, null, false);

	}
	
	public Data buildData() {
		Data data = new Data<CategoryAppsReqBody>();
		CategoryAppsReqBody requestBody = new CategoryAppsReqBody();
		// type is still null here unless the subclass assigned it first.
		requestBody.setType(type);
		data.setBody(requestBody);
		return data;
	}

	public Data<TabTypeRespBody> parseResponse(String responseContent) {
		return JSON.parseObject(responseContent,
				new TypeReference<Data<TabTypeRespBody>>() {
				});
	}

	public void handleResponse(boolean isSucess,
                               Data<TabTypeRespBody> response, String error) {

	}

	@Override
	public void onPost(boolean isSucess, Object response, String error) {
		handleResponse(isSucess, (Data<TabTypeRespBody>) response, error);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_TAB_TYPE;
	}

	@Override
	public String getCacheId() {
		// The cache id equals type, so it is null until type is assigned.
		return type;
	}

	@Override
	public Object builder() {
		
		return buildData();
	}

}
