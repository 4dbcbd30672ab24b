package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.SearchGuideRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 按关键字搜索游戏或攻略（searchType "0" 为游戏），按页，每页 40 条。
 */
public class SearchRequestTask extends BaseTask {

	private String keyword;
	private String searchType;
	private int page;

	public SearchRequestTask(Context context, View loadingView, boolean showDialog, String keyword, String searchType, int page) {
		super(context, loadingView, showDialog);
		this.keyword = keyword;
		this.searchType = searchType;
		this.page = page;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		body.setSearchWord(keyword);
		body.setSearchType(searchType);
		Pager pager = new Pager();
		pager.setCurrentPage(page);
		pager.setPageSize(40);
		body.setPager(pager);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new SearchGuideRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SEARCH;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<SearchGuideRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<SearchGuideRespBody> data, String error) {
	}
}
