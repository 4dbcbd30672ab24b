/*
 * Sends a delete request for a post to the base API. builder copies the four constructor strings
 * (id, type, targetId, deleteType) into a DeleteReqBody inside Data. The reply is parsed as
 * Data<Body>, and onPost passes it to onResult, which does nothing unless overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.DeleteReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class DeletePostRequestTask extends BaseTask {

    private Context context;

    private String id;

    private String targetId;

    private String type;

    private String deleteType;

    /**
     * The argument order is id, type, targetId, deleteType, which differs from the field order
     * above, so callers must follow this signature rather than the declarations.
     */
    public DeletePostRequestTask(Context context, View loadingView, boolean isShowLoading, String id, String type, String targetId, String deleteType) {
        super(context, loadingView, isShowLoading);
        this.context = context;
        this.id = id;
        this.type =type;
        this.targetId = targetId;
        this.deleteType = deleteType;
    }


    /**
     * None of the four values is checked here; null or empty strings go into the body as given.
     */
    public Data createRequestData() {
        Data<DeleteReqBody> data = new Data<DeleteReqBody>();
        DeleteReqBody body = new DeleteReqBody();
        body.setDeleteType(deleteType);
        body.setId(id);
        body.setTargetid(targetId);
        body.setType(type);
        data.setBody(body);
        return data;
    }

    public Data<Body> parseResponse(String response) {
        return JSON.parseObject(response, new TypeReference<Data<Body>>() {
        });
    }

    /**
     * Empty here; a subclass overrides it to learn whether the delete succeeded.
     */
    public void onResult(boolean isSuccess, Data<Body> body, String message) {

    }

    @Override
    public Object builder() {
        return createRequestData();
    }

    @Override
    public String getCacheId() {
        // Null cache id for this one-off write.
        return null;
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.URL_BASE + IApiUrl.URL_DELETE_POST;
    }

    @Override
    public void onPost(boolean isSuccess, Object body, String message) {
        onResult(isSuccess, (Data<Body>) body, message);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

}
