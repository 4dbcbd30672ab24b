/*
 * Fetches one page of game videos, filtered by optional type and game id. buildData always sends a
 * Pager of size 40 and adds type and gameId only when they are non-empty. The reply is parsed
 * through an anonymous TypeReference into Data<GameVideoRespBody> and forwarded to an empty
 * handleResponse. getCacheId joins type and gameId, so each filter pair gets its own id.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.square.GameVideoRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class VideoListRequestTask extends BaseTask {

	private String gameId;
	private String type;
	private Context context;
	/**
	 * Goes to the Pager unchanged; no range check is made here.
	 */
	private int pageNumber;

	public VideoListRequestTask(Context context, View loadingLayout, boolean showDialog, String type, String gameId,
	                            int pageNumber) {
		super(context, loadingLayout, showDialog);
		this.context = context;
		this.type = type;
		this.gameId = gameId;
		this.pageNumber = pageNumber;
	}

	@Override
	public Object builder() {
		return buildData();
	}

	public Data buildData() {
		Data data = new Data<CategoryAppsReqBody>();
		CategoryAppsReqBody requestBody = new CategoryAppsReqBody();
		Pager pager = new Pager();
		pager.setCurrentPage(pageNumber);
		// With pages counted from 1, page 1 covers items 1 to 40.
		pager.setPageSize(40);
		requestBody.setPager(pager);
		// Null and empty values are both skipped, so the server receives no type field rather than
		// an empty one.
		if (!TextUtils.isEmpty(type)) {
			requestBody.setType(type);
		}
		if (!TextUtils.isEmpty(gameId)) {
			requestBody.setGameId(gameId);
		}
		data.setBody(requestBody);
		return data;
	}

	public Data<GameVideoRespBody> parseResponse(String responseContent) {
		// The anonymous subclass keeps the generic argument so the body becomes a
		// GameVideoRespBody.
		return JSON.parseObject(responseContent, new TypeReference<Data<GameVideoRespBody>>() {
		});
	}

	public void handleResponse(boolean isSucess, Data<GameVideoRespBody> response, String error) {

	}

	@Override
	public void onPost(boolean isSucess, Object response, String error) {
		handleResponse(isSucess, (Data<GameVideoRespBody>) response, error);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_GAME_VIDEO;
	}

	@Override
	public String getCacheId() {
		// String concatenation turns a null field into the text null: type "2" with gameId null
		// gives "2*null", while an empty gameId gives "2*".
		return this.type + "*" + this.gameId;
	}

}
