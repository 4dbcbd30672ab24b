/*
 * Fetches the phone-book friends list from the voice service and passes the parsed reply to
 * onResult, which is empty unless a subclass overrides it.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.PhoneBookFriendsRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class PhoneBookFriendsRequestTask extends BaseTask {

	private Context context;

	public PhoneBookFriendsRequestTask(Context context, View loadingView,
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
		// A fixed "-1", so every call of this task returns the same cache id.
		return "-1";
	}

	@Override
	public String getServerUrl() {
		// Built on URL_VOICE, not URL_BASE.
		return IApiUrl.URL_VOICE + IApiUrl.URL_PHONE_BOOK_FRIENDS;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<PhoneBookFriendsRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		// No body is set, so this request carries no parameters of its own.
		Data data = new Data();
		return data;
	}

	public Data<PhoneBookFriendsRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new PhoneBookFriendsResponseType(this));
	}

	public void onResult(boolean success, Data<PhoneBookFriendsRespBody> data, String error) {
	}
}
