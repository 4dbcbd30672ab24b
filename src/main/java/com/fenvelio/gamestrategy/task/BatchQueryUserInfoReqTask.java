package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 批量查询用户资料，uids 为逗号分隔的用户 id。
 */
public class BatchQueryUserInfoReqTask extends BaseTask {

	private String uids;

	public BatchQueryUserInfoReqTask(Context context, View loadingView, boolean showDialog, String uids) {
		super(context, loadingView, showDialog);
		this.uids = uids;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		SimpleIdReqBody body = new SimpleIdReqBody();
		body.setUids(uids);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<GamePlayerListRespBody>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_VOICE + IApiUrl.URL_BATCH_QUERY_USERINFO;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<GamePlayerListRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<GamePlayerListRespBody> data, String error) {
	}
}
