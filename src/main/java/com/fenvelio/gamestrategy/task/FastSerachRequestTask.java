/*
 * Requests one page of hot words from the base API. builder sends a CategoryAppsReqBody holding
 * only a Pager, and the reply is parsed as Data<NewGuideRespBody>. onPost passes it to onResult,
 * and the cache id is the constant "-1" for every page.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class FastSerachRequestTask extends BaseTask {

	private Context context;

	private int currentPage;

	public FastSerachRequestTask(Context context, View loadingView, boolean isShowLoading, int currentPage) {
		super(context, loadingView, isShowLoading);
		this.context = context;
		this.currentPage = currentPage;
	}

	@Override
	public Object builder() {
		return createRequestData();
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_HOT_WORDS;
	}

	@Override
	public String getCacheId() {
		// The same "-1" is returned whatever currentPage is, so every page shares one cache id.
		return "-1";
	}

	@Override
	public void onPost(boolean isSuccess, Object resultData, String message) {
		onResult(isSuccess, (Data<NewGuideRespBody>)resultData, message);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}

	public Data createRequestData() {
		Data<CategoryAppsReqBody> data = new Data<>();
		// CategoryAppsReqBody is reused here with only its pager set.
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		// 设置分页
		Pager pager = new Pager();
		pager.setCurrentPage(currentPage);
		// Fixed page size of 10; only currentPage varies between requests.
		pager.setPageSize(10);
		body.setPager(pager);

		data.setBody(body);
		return data;
	}


	public Data<NewGuideRespBody> parseResponse(String response) {
		return JSON.parseObject(response, new TypeReference<Data<NewGuideRespBody>>() {});
	}

	/**
	 * Empty here; override it to receive the hot words.
	 */
	public void onResult(boolean isSuccess, Data<NewGuideRespBody> body, String message) {

	}

}
