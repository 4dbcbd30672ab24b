package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 回执：从推送消息打开页面后告诉服务端该消息的状态（如 "2" 已打开）。
 */
public class MessageAckTask extends BaseTask {

	private String msgId;
	private String status;

	public MessageAckTask(Context context, View loadingView, boolean showDialog, String msgId, String status) {
		super(context, loadingView, showDialog);
		this.msgId = msgId;
		this.status = status;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		body.put("msgId", msgId);
		body.put("status", status);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<Body>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_MSG_ACK;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<Body>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<Body> data, String error) {
	}
}
