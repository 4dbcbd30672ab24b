/*
 * Requests the game list for one category and passes the parsed reply to onResult, which does
 * nothing unless a subclass overrides it. The categoryId picks both the endpoint in getServerUrl
 * and whether buildBody sends a paged body, so a new special id needs changes in both methods.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class NewStrategyRequestTask extends BaseTask {

	private Context context;
	private String categoryId;
	private int page;

	public NewStrategyRequestTask(Context context, View loadingView,
			boolean showDialog, String categoryId, int page) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.categoryId = categoryId;
		this.page = page;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		// The page is not part of the id, so all pages of one category return the same cache id.
		return categoryId;
	}

	@Override
	public String getServerUrl() {
		// Only "-2", "-1" and "0" get their own endpoints; any other id, null included, uses the
		// category-apps URL, because equals is called on the literals and never on categoryId.
		if ("-2".equals(categoryId)) {
			return IApiUrl.URL_BASE + IApiUrl.URL_WAP_GAMELIST;
		} else if ("-1".equals(categoryId)) {// 新游推荐
			return IApiUrl.URL_BASE + IApiUrl.URL_NEWGUIDE;
		} else if ("0".equals(categoryId)) {// 猜你喜欢
			return IApiUrl.URL_BASE + IApiUrl.URL_GUESS_LIKE;
		} else {
			return IApiUrl.URL_BASE + IApiUrl.URL_CATEGORY_APPS;
		}
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<NewGuideRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		// Ids "-1" and "0" send an empty Data; any other id, such as "5", sends that id with the
		// current page and a page size of 40.
		if ("-1".equals(categoryId) || "0".equals(categoryId)) {
			// no request body for these categories
		} else {
			CategoryAppsReqBody body = new CategoryAppsReqBody();
			body.setCategoryId(categoryId);
			Pager pager = new Pager();
			pager.setCurrentPage(page);
			if ("0".equals(categoryId)) {
				pager.setPageSize(4);
			}else {
				pager.setPageSize(40);
			}
			body.setPager(pager);
			data.setBody(body);
		}
		return data;
	}

	public Data<NewGuideRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody,
				new NewStrategyResponseType(this));
	}

	public void onResult(boolean success, Data<NewGuideRespBody> data,
			String error) {
	}
}
