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
 * 点赞（攻略、帖子等，likeType 区分）。调用者只填与所赞对象相关的字段，其余传空串，
 * 例如帖子填 gid、targetId 和帖子 id，攻略填前三个。
 */
public class LikeGameRequestTask extends BaseTask {

	public static final int LIKE_GUIDE = 1;
	public static final int LIKE_POST = 2;

	private String[] values;
	private int likeType;

	public LikeGameRequestTask(Context context, View loadingView, boolean showDialog, String gid,
			String name, String guideId, String title, String targetId, String content, String logo,
			String url, String id, int likeType) {
		super(context, loadingView, showDialog);
		this.values = new String[] { gid, name, guideId, title, targetId, content, logo, url, id };
		this.likeType = likeType;
	}

	@Override
	public Object builder() {
		String[] keys = { "gid", "name", "guideId", "title", "targetid", "content", "logo", "url", "id" };
		JSONObject body = new JSONObject();
		for (int i = 0; i < keys.length; i++) {
			body.put(keys[i], values[i]);
		}
		body.put("type", likeType);
		Data data = new Data();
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
		return IApiUrl.URL_BASE + IApiUrl.URL_DO_LIKE;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onPost(success, (Data<Body>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onPost(boolean success, Data<Body> data, String error) {
	}
}
