package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FileUploadResult;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 发帖：内容、上传后的图片和同步到的第三方账号。
 */
public class AddPostReqTask extends BaseTask {

	private int bindType;
	private String bindAccount;
	private FileUploadResult images;
	private String content;

	public AddPostReqTask(Context context, View loadingView, boolean showDialog, int bindType, String bindAccount, FileUploadResult images, String content) {
		super(context, loadingView, showDialog);
		this.bindType = bindType;
		this.bindAccount = bindAccount;
		this.images = images;
		this.content = content;
	}

	@Override
	public Object builder() {
		Data data = new Data();
		JSONObject body = new JSONObject();
		body.put("bindtype", bindType);
		body.put("bindaccount", bindAccount);
		body.put("imgs", images);
		body.put("content", content);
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
		return IApiUrl.URL_BASE + IApiUrl.URL_ADD_POSTS;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<Body>) result, error);
	}

	/** 空回调，子类覆盖它取结果；success 为 false 时 data 为 null */
	public void onResult(boolean success, Data<Body> data, String error) {
	}
}
