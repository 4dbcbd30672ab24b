package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 发表帖子评论：targetId 是帖子的目标 id，parentId 是被评论的帖子 id。
 */
public class AddCommentsReqTask extends BaseTask {

	private int targetId;
	private String content;
	private int type;
	private String parentId;

	public AddCommentsReqTask(Context context, View loadingView, boolean showDialog, int targetId, String content, int type, String parentId) {
		super(context, loadingView, showDialog);
		this.targetId = targetId;
		this.content = content;
		this.type = type;
		this.parentId = parentId;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		body.put("targetid", targetId);
		body.put("content", content);
		body.put("type", type);
		body.put("parentid", parentId);
		data.setBody(body);
		return data;
	}

	@Override
	public Object parser(String response) {
		return JSON.parseObject(response, new TypeReference<Data<Body>>() {
		});
	}

	@Override
	public String getCacheId() {
		return null;
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_COMMENTS_POSTS;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<Body>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<Body> data, String error) {
	}
}
