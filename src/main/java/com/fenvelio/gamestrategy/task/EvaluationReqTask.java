/*
 * Fetches one page of evaluations of a given type from the base API. builder sends the type and a
 * Pager for currentPage with a fixed page size, and the reply becomes Data<EvaluationRespBody>.
 * onPost hands it to onResult for a subclass to handle.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.Pager;
import com.fenvelio.gamestrategy.bean.evaluation.EvaluationReqBody;
import com.fenvelio.gamestrategy.bean.evaluation.EvaluationRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class EvaluationReqTask extends BaseTask {
	
	private Context context;
	
	private int evaluationType;
	
	/**
	 * Copied into the Pager unchanged with no range check, so 0 or negative values are sent as
	 * given.
	 */
	private int currentPage;

	public EvaluationReqTask(Context context, View loadingView, boolean isShowLoading, int evaluationType, int currentPage) {
		super(context, loadingView, isShowLoading);
		this.context = context;
		this.evaluationType = evaluationType;
		this.currentPage = currentPage;
	}

	@Override
	public Object builder() {
		return createRequestData();
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_EVALUATIONS;
	}

	@Override
	public String getCacheId() {
		// An empty string, not null, is returned as the cache id.
		return "";
	}
	
	@Override
	public void onPost(boolean isSuccess, Object resultData, String message) {
		onResult(isSuccess, (Data<EvaluationRespBody>)resultData, message);
	}
	
	@Override
	public Object parser(String response) {
		return parseResponse(response);
	}
	
	public Data createRequestData() {
        Data<EvaluationReqBody> data = new Data<EvaluationReqBody>();
        EvaluationReqBody body = new EvaluationReqBody();
        body.setType(evaluationType);
        Pager pager = new Pager();
        pager.setCurrentPage(currentPage);
        // The page size is fixed at 40 and cannot be set by callers; FastSerachRequestTask uses
        // 10.
        pager.setPageSize(40);
        body.setPager(pager);
        data.setBody(body);
        return data;
    }


	public Data<EvaluationRespBody> parseResponse(String response) {
        return JSON.parseObject(response, new TypeReference<Data<EvaluationRespBody>>() {});
    }

	public void onResult(boolean isSuccess, Data<EvaluationRespBody> body, String message) {
	}

}
