package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 给一个用户发私信。
 */
public class SendMsgRequestTask extends BaseTask {

	private String toUid;
	private String content;

	public SendMsgRequestTask(Context context, View loadingView, boolean showDialog, String toUid, String content) {
		super(context, loadingView, showDialog);
		this.toUid = toUid;
		this.content = content;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		body.put("toUid", toUid);
		body.put("content", content);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new SendMsgBodyTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SEND_MSG;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<Body>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleResponse(boolean success, Data<Body> data, String error) {
	}
}
