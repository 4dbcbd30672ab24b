/*
 * Submits user feedback to the base API. builder copies content, mobile and type into a
 * FeedBackReqBody inside Data, and the reply is parsed as Data<Body>. onPost passes it to
 * onResult, which a subclass overrides.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FeedBackReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class FeedBackReqTask extends BaseTask {

	private Context context;
	private String content;
	private String mobile;
	private String type;
	
	/**
	 * None of the three strings is checked here, so empty or null feedback is sent as given.
	 */
	public FeedBackReqTask(Context context, View loadingView, boolean isShowLoading, String content, String mobile, String type) {
		super(context, loadingView, isShowLoading);
		this.context = context;
		this.content = content;
		this.mobile = mobile;
		this.type = type;
	}

	@Override
	public Object builder() {
		return createRequestData();
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_USER_FEED;
	}

	@Override
	public String getCacheId() {
		// An empty string, not null, is returned as the cache id.
		return "";
	}

	@Override
	public void onPost(boolean isSuccess, Object resultData, String message) {
		onResult(isSuccess, (Data<Body>)resultData, message);
	}

	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}
	
	public Data createRequestData() {
		Data<FeedBackReqBody> data = new Data<FeedBackReqBody>();
        FeedBackReqBody body = new FeedBackReqBody();
        
        body.setContent(content);
        body.setMobile(mobile);
        body.setType(type);
        
        data.setBody(body);
        return data;
    }

	public Data<Body> parseResponse(String response) {
        return JSON.parseObject(response, new TypeReference<Data<Body>>() {});
    }

	/**
	 * Empty here; a subclass overrides it to show whether the feedback was accepted.
	 */
	public void onResult(boolean isSuccess, Data<Body> body, String message) {
	}

}
