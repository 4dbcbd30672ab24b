package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GuideListRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 取某个游戏一个攻略栏目的攻略列表。
 */
public class GuideListRequestTask extends BaseTask {

	private String gameId;
	private String boardId;

	public GuideListRequestTask(Context context, View loadingView, boolean showDialog, String gameId, String boardId) {
		super(context, loadingView, showDialog);
		this.gameId = gameId;
		this.boardId = boardId;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		CategoryAppsReqBody body = new CategoryAppsReqBody();
		body.setGameId(gameId);
		body.setId(boardId);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<GuideListRespBody>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_GUIDE_LIST;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<GuideListRespBody>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void handleResponse(boolean success, Data<GuideListRespBody> data, String error) {
	}
}
