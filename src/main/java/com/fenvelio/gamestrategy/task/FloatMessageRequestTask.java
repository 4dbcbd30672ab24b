/*
 * Fetches system messages from the base API with an empty request envelope. The protected
 * constructor gives BaseTask a null context and loading view and no loading indicator, so a
 * subclass creates it and overrides onResult. The reply is parsed as Data<FloatMessageRespBody>.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FloatMessageRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class FloatMessageRequestTask extends BaseTask {

	
	protected FloatMessageRequestTask() {
		super(null, null, false);
	}

	@Override
	public Object builder() {
		return createRequestData();
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SYSTEM_MESSAGES;
	}

	@Override
	public String getCacheId() {
		// A constant "-1" cache id, the same for every call.
		return "-1";
	}

	@Override
	public void onPost(boolean isSuccess, Object resultData, String message) {
		onResult(isSuccess, (Data<FloatMessageRespBody>)resultData, message);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}

	public Data createRequestData() {
        // A raw Data with no body set, so the request carries no parameters.
        Data data = new Data();

        return data;
    }


	public Data<FloatMessageRespBody> parseResponse(String response) {
        return JSON.parseObject(response, new TypeReference<Data<FloatMessageRespBody>>() {});
    }

	public void onResult(boolean isSuccess, Data<FloatMessageRespBody> body, String message) {

	}

}
