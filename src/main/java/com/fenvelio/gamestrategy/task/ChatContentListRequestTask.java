package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 取与某个好友的聊天记录（按页，每页 40 条）。
 */
public class ChatContentListRequestTask extends BaseTask {

	private String targetId;
	private int page;

	public ChatContentListRequestTask(Context context, View loadingView, boolean showDialog, String targetId, int page) {
		super(context, loadingView, showDialog);
		this.targetId = targetId;
		this.page = page;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		body.setId(targetId);
		Pager pager = new Pager();
		pager.setCurrentPage(page);
		pager.setPageSize(40);
		body.setPager(pager);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<JSONObject>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_ONE_FRIEND_MSG;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<JSONObject>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<JSONObject> data, String error) {
	}
}
