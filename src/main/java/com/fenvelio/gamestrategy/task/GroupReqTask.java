/*
 * Requests the user's game circles for a given show type. buildRequest sets showType on a
 * DownSuccessReqBody and wraps it in Data, and the URL is URL_BASE plus URL_USER_GROUP. parser
 * decodes the reply into Data<UserGroupRespBody>, and onPost casts it and forwards it to
 * handleResponse, an empty hook. showType is also returned as the cache id, so each show type gets
 * its own id.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.DownSuccessReqBody;
import com.fenvelio.gamestrategy.bean.group.UserGroupRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 用户游戏圈Task
 */
public class GroupReqTask extends BaseTask {
	private Context context;
	private String showType;

	public GroupReqTask(Context context, View basicView,
			boolean showProgress,String showType) {
		super(context, basicView, showProgress);
		this.context = context;
		this.showType = showType;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<UserGroupRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		// Only showType is set; the other DownSuccessReqBody fields keep their defaults.
		DownSuccessReqBody reqBody = new DownSuccessReqBody();
		reqBody.setShowType(showType);
		data.setBody(reqBody);
		return data;
	}

	@Override
	public String getCacheId() {
		// showType is returned unchanged, so two tasks built with the same showType report the
		// same cache id.
		return showType;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_USER_GROUP;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<UserGroupRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<UserGroupRespBody> result,
			String error) {
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<UserGroupRespBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<UserGroupRespBody>>() {
				});
	}
}
