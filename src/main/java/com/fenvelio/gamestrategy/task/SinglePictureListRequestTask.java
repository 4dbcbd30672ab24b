package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.square.SinglePictureRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 取一组趣图的全部图片。
 */
public class SinglePictureListRequestTask extends BaseTask {

	private String id;

	public SinglePictureListRequestTask(Context context, View loadingView, boolean showDialog, String id) {
		super(context, loadingView, showDialog);
		this.id = id;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		body.setId(id);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new SinglePictureRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_PIC_DETAIL;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResult(success, (Data<SinglePictureRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleResult(boolean success, Data<SinglePictureRespBody> data, String error) {
	}
}
