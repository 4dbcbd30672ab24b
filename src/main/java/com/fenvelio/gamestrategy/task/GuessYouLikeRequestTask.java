/*
 * Requests one page of "guess you like" recommendations. buildRequest sends only a Pager for page
 * with size 4 in an otherwise empty CategoryAppsReqBody, so no user or game id is set here. parser
 * decodes the reply into Data<NewGuideRespBody>, and onPost casts it and forwards it to
 * handleResponse, which is empty unless overridden. The URL is fixed and the cache id is an empty
 * string.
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

/**
 * 猜你喜欢Task
 */
public class GuessYouLikeRequestTask extends BaseTask {
	private Context context;
	private int page;

	public GuessYouLikeRequestTask(Context context, View basicView,
			boolean showProgress,int page) {
		super(context, basicView, showProgress);
		this.context = context;
		this.page = page;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<NewGuideRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		CategoryAppsReqBody reqBody = new CategoryAppsReqBody();
		Pager pager = new Pager();
		pager.setCurrentPage(page);
		// Four items per page, against 40 in the other fixed-size paged tasks here. Only page
		// varies, so page 3 asks for page 3 in groups of 4.
		pager.setPageSize(4);
		reqBody.setPager(pager);
		data.setBody(reqBody);
		return data;
	}

	@Override
	public String getCacheId() {
		return "";
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_GUESS_LIKE;//猜你喜欢
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<NewGuideRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<NewGuideRespBody> result,
			String error) {
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<NewGuideRespBody> parseResponse(String jsonString) {
		// TypeReference carries NewGuideRespBody into fastjson, so the body is decoded into that
		// class rather than left untyped.
		return JSON.parseObject(jsonString,
				new TypeReference<Data<NewGuideRespBody>>() {
				});
	}
}
