/*
 * Requests either the new-game recommendations or the ranking list for one type and passes the
 * parsed Data<NewGuideRespBody> to onResult, which is empty unless overridden. type is both the
 * cache id and the only body field, while mode only picks the URL.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.NewGuideRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class RankingAndHotRequestTask extends BaseTask {

	private Context context;
	private String type;
	private String mode;

	/**
	 * Both are public and not final, so any code can reassign them and change how getServerUrl
	 * matches mode.
	 */
	public static String NEWGUIDE_TYPE= "1";
	public static String RANKING_TYPE = "2";

	public RankingAndHotRequestTask(Context context, View loadingView,
			boolean showDialog, String type,String mode) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.type = type;
		this.mode = mode;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		return type;
	}

	@Override
	public String getServerUrl() {
		// Only a mode equal to NEWGUIDE_TYPE picks the new-game URL; RANKING_TYPE, any other
		// string and null all go to the ranking list, so mode "2" and mode "x" both give
		// URL_RANKING_LIST.
		if (NEWGUIDE_TYPE.equals(mode)) {
			return IApiUrl.URL_BASE + IApiUrl.URL_NEWGUIDE;//新游推荐
		}else{
			return IApiUrl.URL_BASE + IApiUrl.URL_RANKING_LIST;//排行榜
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
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		body.setType(type);
		data.setBody(body);
		return data;
	}

	public Data<NewGuideRespBody> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new RankingAndHotResponseType(this));
	}

	public void onResult(boolean success, Data<NewGuideRespBody> data, String error) {
	}
}
