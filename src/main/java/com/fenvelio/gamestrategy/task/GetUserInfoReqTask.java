/*
 * Requests one user's info by id. buildRequest puts userId into a UserInfoReqBody as uid, wrapped
 * in Data. The URL is URL_BASE plus URL_USER_INFO, and the cache id is an empty string whatever
 * the user. parser decodes the reply into Data<UserInfoRespBody>, and onPost casts it and forwards
 * it to handleResponse, which does nothing unless overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.UserInfoReqBody;
import com.fenvelio.gamestrategy.bean.group.UserInfoRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * 获取用户信息
 */
public class GetUserInfoReqTask extends BaseTask{
	
	private Context context;
	private String userId;

	public GetUserInfoReqTask(Context context, View basicView,
			boolean showProgress, String userId) {
		super(context, basicView, showProgress);
		this.context = context;
		this.userId = userId;
		
	}
	public Object builder() {
		return buildRequest();
	}
	
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<UserInfoRespBody>)result, error);
	}
	
	public Data buildRequest() {
		Data data = new Data();		
		UserInfoReqBody  reqBody = new UserInfoReqBody();
		// userId is not checked here, so null or empty text reaches the body as given.
		reqBody.setUid(userId);
		data.setBody(reqBody);
		return data;
	}
	
	@Override
	public String getCacheId() {
		return "";
	}
	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_USER_INFO;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, 
		 */
		Data<UserInfoRespBody> result = parseResponse(jsonString);
		return result;
	}

	public  void handleResponse(boolean success, Data<UserInfoRespBody> result,
			String error) {
		
	}
	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<UserInfoRespBody> parseResponse(String jsonString) {
		// TypeReference keeps the UserInfoRespBody argument, so fastjson decodes the body into
		// that class.
		return JSON.parseObject(jsonString,
				new TypeReference<Data<UserInfoRespBody>>() {
		});
	}

}
