/*
 * Sends a caller-built SyncThirdFriendsReqBody and reads the reply as a Data holding a
 * ThirdFriendsRespBody. Unlike most tasks here, its URL starts from URL_VOICE rather than
 * URL_BASE. buildData wraps the stored body without touching it. parser and onPost forward to
 * parseResponse and handleResponse, and handleResponse is left empty for an override.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.third.SyncThirdFriendsReqBody;
import com.fenvelio.gamestrategy.bean.third.ThirdFriendsRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class SyncThirdFriendsRequestTask extends BaseTask {

	/**
	 * Kept by reference, so changes the caller makes to this object before buildData runs are
	 * sent.
	 */
	private SyncThirdFriendsReqBody requestBody;
	private Context context;

	public SyncThirdFriendsRequestTask(Context context, View loadingLayout, boolean showDialog,
	                                   SyncThirdFriendsReqBody body) {
		super(context, loadingLayout, showDialog);
		this.context = context;
		this.requestBody = body;
	}

	@Override
	public Object builder() {
		return buildData();
	}

	public Data buildData() {
		Data data = new Data<SyncThirdFriendsReqBody>();
		// A null body passed to the constructor is set as is.
		data.setBody(requestBody);
		return data;
	}

	/**
	 * The ThirdFriendsRespTypeRef lets fastjson read the body as ThirdFriendsRespBody.
	 */
	public Data<ThirdFriendsRespBody> parseResponse(String responseContent) {
		return JSON.parseObject(responseContent, new ThirdFriendsRespTypeRef(this));
	}

	public void handleResponse(boolean isSucess, Data<ThirdFriendsRespBody> response, String error) {

	}

	@Override
	public void onPost(boolean isSucess, Object response, String error) {
		// The unchecked cast expects the object that parseResponse returned.
		handleResponse(isSucess, (Data<ThirdFriendsRespBody>) response, error);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}

	@Override
	public String getServerUrl() {
		// Uses the URL_VOICE host, not URL_BASE.
		return IApiUrl.URL_VOICE + IApiUrl.URL_SYNC_THRID_FRIENDS;
	}

	@Override
	public String getCacheId() {
		return null;
	}

}
