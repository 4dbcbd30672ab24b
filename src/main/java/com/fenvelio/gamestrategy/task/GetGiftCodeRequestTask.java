/*
 * Sends a gift pack id to either the get-pack or the wash-pack endpoint, with mode deciding which.
 * buildRequest puts only the pack id in a GetGiftCodeBody. The same GetGiftCodeBody type describes
 * the decoded reply, Data<GetGiftCodeBody>, which onPost casts and forwards to handleResponse, an
 * empty hook.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GetGiftCodeBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 领取/洗号Task
 */
public class GetGiftCodeRequestTask extends BaseTask {
	private Context context;
	private String packId;
	/**
	 * mode never enters the request body; it only selects the URL.
	 */
	private int mode;

	public GetGiftCodeRequestTask(Context context, View basicView,
			boolean showProgress,String packId,int mode) {
		super(context, basicView, showProgress);
		this.context = context;
		this.packId = packId;
		this.mode = mode;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<GetGiftCodeBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		GetGiftCodeBody reqBody = new GetGiftCodeBody();
		reqBody.setPackid(packId);
		data.setBody(reqBody);
		return data;
	}

	@Override
	public String getCacheId() {
		return null;//不缓存
	}

	@Override
	public String getServerUrl() {
		// Only 0 selects URL_GET_PACK. Every other value, whether 1 or -5, selects URL_WASH_PACK.
		return mode == 0?(IApiUrl.URL_BASE + IApiUrl.URL_GET_PACK):(IApiUrl.URL_BASE + IApiUrl.URL_WASH_PACK);
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<GetGiftCodeBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<GetGiftCodeBody> result,
			String error) {


	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<GetGiftCodeBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<GetGiftCodeBody>>() {});
	}
}
