/*
 * Asks the server for the silent-download task list. buildRequest reads the stored MAXTIMESTAMP
 * preference and sends it as maxtimestamp only when it is positive. It also sends an operator code
 * from MobileDeviceUtil, which is why the Context is kept. parser decodes the reply into
 * Data<SilentTaskRespBody>, and onPost casts it and forwards it to handleResponse, an empty hook.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.silent.SilentTaskReqBody;
import com.fenvelio.gamestrategy.bean.silent.SilentTaskRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 获取静默下载列表
 */
public class GetDownloadListReqTask extends BaseTask{
	
	private Context context;

	public GetDownloadListReqTask(Context context, View basicView,
			boolean showProgress) {
		super(context, basicView, showProgress);
		this.context = context;
		
	}
	public Object builder() {
		return buildRequest();
	}
	
	public void onPost(boolean success, Object result, String error) {
		handleResponse(success, (Data<SilentTaskRespBody>)result, error);
	}
	
	public Data buildRequest() {
		Data data = new Data();		
		SilentTaskReqBody  reqBody = new SilentTaskReqBody();
		// -1 is returned when nothing is stored. The > 0 test then drops it, so such a request
		// omits maxtimestamp; a stored 0 is dropped the same way, while a stored 1500 is sent.
		long maxtimestamp = PreferenceUtils.getLongValue("MAXTIMESTAMP", -1);
		if(maxtimestamp>0){
		  reqBody.setMaxtimestamp(maxtimestamp);
		}
		// The value from getSubService is sent unchanged as the operator code. This is the one
		// place in these tasks where the stored Context is used.
		reqBody.setOperatorCode(MobileDeviceUtil.getInstance(context).getSubService());
		data.setBody(reqBody);
		return data;
	}
	
	@Override
	public String getCacheId() {
		return "";
	}
	@Override
	public String getServerUrl() {
		return IApiUrl.URL_BASE + IApiUrl.URL_SILENT;
	}

	@Override
	public Object parser(String jsonString) {
		/**
		 * 将json字符串 放在 Data中, 
		 */
		Data<SilentTaskRespBody> result = parseResponse(jsonString);
		return result;
	}

	public  void handleResponse(boolean success, Data<SilentTaskRespBody> result,
			String error) {
		
	}
	/**
	 * 转换json字符串 为 返回类型
	 */
	public Data<SilentTaskRespBody> parseResponse(String jsonString) {
		return JSON.parseObject(jsonString,
				new TypeReference<Data<SilentTaskRespBody>>() {
		});
	}

}
