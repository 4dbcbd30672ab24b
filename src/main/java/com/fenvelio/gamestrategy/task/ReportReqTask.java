/*
 * Reports a post or user by sending the post id, reporter id, reported user id and report text,
 * and passes the parsed reply, typed as plain Body, to onResult, which is empty unless overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ReportReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class ReportReqTask extends BaseTask {

	private Context context;
	private int postId;
	private int userId;
	private int reportedUserId;
	private String reportContent;

	/**
	 * The arguments are postId, userId, reportedUserId, then reportContent; the three ints share a
	 * type, so passing them out of order still compiles but reports the wrong ids.
	 */
	public ReportReqTask(Context context, View loadingView, boolean showDialog,
			int postId, int userId, int reportedUserId, String reportContent) {
		super(context, loadingView, showDialog);
		this.context = context;
		this.postId = postId;
		this.userId = userId;
		this.reportContent = reportContent;
		this.reportedUserId = reportedUserId;
	}

	@Override
	public Object builder() {
		return buildBody();
	}

	@Override
	public String getCacheId() {
		return "";
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_REPORT;
	}

	@Override
	public void onPost(boolean success, Object result, String error) {
		onResult(success, (Data<Body>) result, error);
	}

	@Override
	public Object parser(String responseBody) {
		return parseBody(responseBody);
	}

	public Data buildBody() {
		Data data = new Data();
		ReportReqBody body = new ReportReqBody();
		// All four values go into the body unchanged; zero or negative ids are not checked here.
		body.setPostId(postId);
		body.setReportedUserId(reportedUserId);
		body.setUserId(userId);
		body.setReportContent(reportContent);
		data.setBody(body);
		return data;
	}

	public Data<Body> parseBody(String responseBody) {
		return JSON.parseObject(responseBody, new ReportResponseType(this));
	}

	public void onResult(boolean success, Data<Body> data, String error) {
	}
}
