/*
 * Requests prize information for one numeric type and passes the parsed Data<PrizeInfoRespBody> to
 * onResult, which is empty unless a subclass overrides it.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.prize.PrizeInfoReqBody;
import com.fenvelio.gamestrategy.bean.prize.PrizeInfoRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class PrizeInfoReqTask extends BaseTask {

	private Context context;
	/**
	 * Copied into the request body as is; the code puts no range on it.
	 */
	private int type;

	public PrizeInfoReqTask(Context context, View loadingView,
			boolean showDialog, int type) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.type = type;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		// An empty string rather than the type, so different types all return the same cache id.
		return "";
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_PRIZE_INFO;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		// The cast is unchecked: result must be the value parseBody returned, or null.
		onResult(success, (Data<PrizeInfoRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		PrizeInfoReqBody body = new PrizeInfoReqBody();
		body.setType(type);
		data.setBody(body);
		return data;
	}

	public Data<PrizeInfoRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new PrizeInfoResponseType(this));
	}

	public void onResult(boolean success, Data<PrizeInfoRespBody> data,
			String error) {
	}
}
