package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 取一个专题里的游戏（按页，每页 40 个）。
 */
public class SpecialAppListRequestTask extends BaseTask {

	private String subjectId;
	private int page;

	public SpecialAppListRequestTask(Context context, View loadingView, boolean showDialog, String subjectId, int page) {
		super(context, loadingView, showDialog);
		this.subjectId = subjectId;
		this.page = page;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		body.setSubjectid(subjectId);
		Pager pager = new Pager();
		pager.setCurrentPage(page);
		pager.setPageSize(40);
		body.setPager(pager);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new NewGuideRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SPECIAL_APPS;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<NewGuideRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<NewGuideRespBody> data, String error) {
	}
}
