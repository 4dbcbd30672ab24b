/*
 * Requests the detail of one evaluation by its numeric id. The protected constructor passes null
 * context, null loading view and false to BaseTask, so a subclass creates the task, sets
 * evaluationId and overrides onResult. builder sends that id in an EvaluationDetailReqBody, and
 * the reply is parsed as Data<EvaluationDetailRespBody> and handed on by onPost.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.evaluation.EvaluationDetailReqBody;
import com.fenvelio.gamestrategy.bean.evaluation.EvaluationDetailRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class EvaluationDetailReqTask extends BaseTask {

	/**
	 * Set by the subclass that sends the request.
	 */
	protected int evaluationId;
	
	protected EvaluationDetailReqTask() {
		super(null, null, false);
	}

	@Override
	public Object builder() {
		return createRequestData();
	}

	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_EVALUATIONS_DETAIL;
	}

	@Override
	public String getCacheId() {
		// An empty string, not null, is returned as the cache id.
		return "";
	}

    @Override
    public void onPost(boolean isSuccess, Object resultData, String message) {
        onResult(isSuccess, (Data<EvaluationDetailRespBody>)resultData, message);

    }

    @Override
	public Object parser(String response) {
		return parseResponse(response);
	}
	
	public Data createRequestData() {
		Data<EvaluationDetailReqBody> data = new Data<EvaluationDetailReqBody>();
		EvaluationDetailReqBody body = new EvaluationDetailReqBody();
		// If no subclass sets evaluationId before the request is built, the int default 0 is sent.
		body.setId(evaluationId);
		data.setBody(body);
		return data;
	}

	public Data<EvaluationDetailRespBody> parseResponse(String response) {
		return JSON.parseObject(response, new TypeReference<Data<EvaluationDetailRespBody>>() {});
	}

	public void onResult(boolean isSuccess, Data<EvaluationDetailRespBody> body, String message) {
	}

}
