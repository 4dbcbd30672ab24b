/*
 * Loads one page of either a post's detail or game comments, with one request body serving both.
 * buildRequest puts postId as the id, plus a Pager built from page and the caller's pageSize, into
 * a CategoryAppsReqBody. getServerUrl picks the endpoint from type. parser decodes either reply
 * into Data<GroupPostDetailRespBody>, and onPost casts it and forwards it to handleResponse, an
 * empty hook here.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.group.GroupPostDetailRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 帖子详情 / 评论
 */
public class GroupPostDetailReqTask extends BaseTask {
	private Context context;
	private String postId;
	/**
	 * Held as text and compared only against "0". The constructor takes it after page, not next to
	 * postId.
	 */
	private String type;
	private int page;
	/**
	 * Unlike the other paged tasks here, the page size comes from the caller rather than being
	 * fixed at 40.
	 */
	private int pageSize;

	public GroupPostDetailReqTask(Context context, View basicView,
			boolean showProgress,String postId,int page,String type,int pageSize) {
		super(context, basicView, showProgress);
		this.context = context;
		this.postId = postId;
		this.page = page;
		this.type = type;
		this.pageSize = pageSize;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<GroupPostDetailRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		CategoryAppsReqBody reqBody = new CategoryAppsReqBody();
		reqBody.setId(postId);
		Pager pager = new Pager();
		pager.setCurrentPage(page);
		pager.setPageSize(pageSize);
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
		// Only "0" selects URL_POST_DETAIL; null, "1" or any other text selects URL_GAME_COMMENTS.
		// Calling equals on the literal avoids a NullPointerException when type is null.
		return "0".equals(type)?(IApiUrl.URL_BASE + IApiUrl.URL_POST_DETAIL):(IApiUrl.URL_BASE + IApiUrl.URL_GAME_COMMENTS);
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<GroupPostDetailRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<GroupPostDetailRespBody> result,
			String error) {
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<GroupPostDetailRespBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<GroupPostDetailRespBody>>() {
				});
	}
}
