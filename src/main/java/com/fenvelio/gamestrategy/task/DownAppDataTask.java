/*
 * Reports an app download or upgrade for one game to the base API. builder packs the game id and
 * the current and target versions into a DownAppRequestBody, and getServerUrl targets
 * URL_DOWN_APP_DATA. The reply is parsed as a plain Data<Body> and passed from onPost to onResult,
 * which subclasses override.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.DownAppRequestBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

// app下载——回写Task
public class DownAppDataTask extends BaseTask {

    private Context context;

    /**
     * Sent in the body as gid.
     */
    private String gameId;

    private String currVersion;// 当前的版本

    private String destVersion;//需要下载或者升级的版本


    public DownAppDataTask(Context context,  View loadingView, boolean isShowLoading, String gameId, String currVersion, String destVersion ) {
        super(context, loadingView, isShowLoading);
        this.context = context;
        this.gameId = gameId;
        this.currVersion = currVersion;
        this.destVersion = destVersion;
    }


    /**
     * The version strings go out unchanged; currVersion and destVersion are not compared here, so
     * equal values are sent as given.
     */
    public Data createRequestData() {
        Data<DownAppRequestBody> data = new Data<DownAppRequestBody>();
        DownAppRequestBody body = new DownAppRequestBody();
        body.setGid(gameId);
        body.setCurrVersion(currVersion);
        body.setDestVersion(destVersion);

        data.setBody(body);
        return data;
    }

    public Data<Body> parseResponse(String response) {
        return JSON.parseObject(response, new TypeReference<Data<Body>>() {});
    }

    public void onResult(boolean isSuccess, Data<Body> body, String message) {

    }

    @Override
    public Object builder() {
        return createRequestData();
    }

    @Override
    public String getCacheId() {
        // Null cache id for this write-back request.
        return null;
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.URL_BASE+IApiUrl.URL_DOWN_APP_DATA;
    }

    @Override
    public void onPost(boolean isSuccess, Object body, String message) {
        // The cast checks only the raw Data type; the Body parameter is erased at runtime.
        onResult(isSuccess, (Data<Body>) body, message);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

}
