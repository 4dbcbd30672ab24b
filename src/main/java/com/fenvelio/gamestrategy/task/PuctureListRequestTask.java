/*
 * Loads one page of pictures of a given type, six per page, and hands the parsed
 * Data<PictureRespBody> to onResult, which is empty unless overridden. The type string is both the
 * cache id and a body field, and page goes into a Pager.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.square.PictureRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class PuctureListRequestTask extends BaseTask {

	private Context context;
	private String type;
	private int page;

	public PuctureListRequestTask(Context context, View loadingView,
			boolean showDialog, String type, int page) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.type = type;
		this.page = page;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		// The page is left out, so every page of one type returns the same id.
		return type;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_FUN_PICS;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<PictureRespBody>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		Pager pager = new Pager();
		// page is sent unchanged; nothing here checks it against zero or a negative value.
		pager.setCurrentPage(page);
		// The size stays 6 whatever the page is; only currentPage changes between calls.
		pager.setPageSize(6);
		body.setPager(pager);
		body.setType(type);
		data.setBody(body);
		return data;
	}

	public Data<PictureRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new PictureListResponseType(this));
	}

	public void onResult(boolean success, Data<PictureRespBody> data,
			String error) {
	}
}
