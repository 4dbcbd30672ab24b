/*
 * Sends an authenticated request to the SNS "my" endpoint for one SNS domain, built on SnsBaseTask
 * rather than BaseTask. The domain goes into the URL query string and the bind id serves as the
 * cache id. The reply is parsed into SnsRespMainBody and passed through onPost to onResult.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.sns.SnsRespMainBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class DeleteBingReqTask extends SnsBaseTask {

    private Context context;

    private String bindId;

    private String snsDomain;

    public DeleteBingReqTask(Context context, View loadingView, boolean isShowLoading, String snsDomain, String bindId) {
        super(context, loadingView, isShowLoading);
        this.context = context;
        this.bindId = bindId;
        this.snsDomain = snsDomain;
    }

    public SnsRespMainBody parseResponse(String response) {
        // The reply is parsed as SnsRespMainBody directly, not wrapped in Data like the BaseTask
        // requests.
        return JSON.parseObject(response, new TypeReference<SnsRespMainBody>() {
        });
    }

    public void onResult(boolean isSuccess, SnsRespMainBody body, String message) {

    }

    @Override
    public void onPost(boolean isSuccess, Object result, String message) {
        onResult(isSuccess, (SnsRespMainBody) result, message);
    }

    @Override
    public boolean isAuthRequired() {
        // Returning true declares that this request requires authentication.
        return true;
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

    @Override
    public String getCacheId() {
        return bindId;
    }

    @Override
    public String getServerUrl() {
        // snsDomain is concatenated as is, so "abc" gives ...?snsdomain=abc, and a null domain
        // becomes the text "null".
        return IApiUrl.SNS_HOST + IApiUrl.URL_SNS_MY + "?snsdomain=" + snsDomain;
    }

}
