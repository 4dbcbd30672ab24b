package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.voice.PhoneBookFriendsRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 按关键字搜索用户（按页，每页 40 个）。
 */
public class SearchFriendsRequestTask extends BaseTask {

	private String keyword;
	private int page;

	public SearchFriendsRequestTask(Context context, View loadingView, boolean showDialog, String keyword, int page) {
		super(context, loadingView, showDialog);
		this.keyword = keyword;
		this.page = page;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		body.setSearchWord(keyword);
		Pager pager = new Pager();
		pager.setCurrentPage(page);
		pager.setPageSize(40);
		body.setPager(pager);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new PhoneBookFriendsRespTypeRef(this));
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SEARCH_FRIEND;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<PhoneBookFriendsRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<PhoneBookFriendsRespBody> data, String error) {
	}
}
