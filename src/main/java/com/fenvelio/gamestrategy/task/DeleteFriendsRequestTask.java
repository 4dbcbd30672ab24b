/*
 * Posts a delete-friend request to the voice service and reports the result. builder puts the uids
 * string into a SimpleIdReqBody inside a Data envelope, and getServerUrl joins URL_VOICE and
 * URL_DELETE_FRIEND. parser reads the reply as Data<Body>, and onPost casts it back and hands it
 * to onResult, which subclasses override.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.SimpleIdReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class DeleteFriendsRequestTask extends BaseTask {

    private Context context;

    /**
     * Passed through as a single string; the task neither splits nor checks it, so the format for
     * several ids is up to the caller.
     */
    private String uids;

    public DeleteFriendsRequestTask(Context context, View loadingView, boolean isShowLoading, String uids) {
        super(context, loadingView, isShowLoading);
        this.context = context;
        this.uids = uids;
    }


    public Data createRequestData() {
        Data<SimpleIdReqBody> data = new Data<SimpleIdReqBody>();
        SimpleIdReqBody body = new SimpleIdReqBody();
        body.setUids(uids);
        data.setBody(body);
        return data;
    }

    public Data<Body> parseResponse(String response) {
        return JSON.parseObject(response, new TypeReference<Data<Body>>() {
        });
    }

    /**
     * Empty here; override it to act on the outcome.
     */
    public void onResult(boolean isSuccess, Data<Body> body, String message) {

    }

    @Override
    public Object builder() {
        return createRequestData();
    }

    @Override
    public String getCacheId() {
        // Null cache id, as for the other write requests in this package.
        return null;
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.URL_VOICE + IApiUrl.URL_DELETE_FRIEND;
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
