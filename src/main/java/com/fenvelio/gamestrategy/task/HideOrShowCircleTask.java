package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 隐藏或显示自己的圈子（type 为操作类型，如 "1" 隐藏）。
 */
public class HideOrShowCircleTask extends BaseTask {

	private String gid;
	private String type;

	public HideOrShowCircleTask(Context context, View loadingView, boolean showDialog, String gid, String type) {
		super(context, loadingView, showDialog);
		this.gid = gid;
		this.type = type;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		SimpleIdReqBody body = new SimpleIdReqBody();
		body.setGid(gid);
		body.setType(type);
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
		return IApiUrl.URL_BASE + IApiUrl.URL_OPERTION_GROUP;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<Body>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleResponse(boolean success, Data<Body> data, String error) {
	}
}
