/*
 * Requests one page of posts for a group identified by an int id. buildRequest converts the id to
 * text and pairs it with a 40-row Pager for page in a CategoryAppsReqBody. The URL is fixed at
 * URL_BASE plus URL_GROUP_POSTS. parser decodes the reply into Data<GroupPostRespBody>, and onPost
 * casts it and passes it to handleResponse, which is empty unless overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.CategoryAppsReqBody;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.group.GroupPostRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 发帖列表
 */
public class GroupPostReqTask extends BaseTask {
	private Context context;
	private int page;
	private int id;

	public GroupPostReqTask(Context context, View basicView,
			boolean showProgress,int id,int page) {
		super(context, basicView, showProgress);
		this.context = context;
		this.id = id;
		this.page = page;
	}

	@Override
	public Object builder() {
		return buildRequest();
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<GroupPostRespBody>) result, error);
	}

	public Data buildRequest() {
		Data data = new Data();
		CategoryAppsReqBody reqBody = new CategoryAppsReqBody();
		// id + "" gives the decimal text, so 12 becomes "12", because the body stores the id as a
		// string.
		reqBody.setId(id+"");
		Pager pager = new Pager();
		pager.setCurrentPage(page);
		// The page size is fixed at 40; only the page number changes between calls.
		pager.setPageSize(40);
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
		return IApiUrl.URL_BASE + IApiUrl.URL_GROUP_POSTS;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, (json外面套了成功 标记复合而成)
		 */
		Data<GroupPostRespBody> result = parseResponse(jsonString);
		return result;
	}

	public void handleResponse(boolean success, Data<GroupPostRespBody> result,
			String error) {
	}

	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<GroupPostRespBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<GroupPostRespBody>>() {
				});
	}
}
