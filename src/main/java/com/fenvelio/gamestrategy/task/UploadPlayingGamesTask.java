/*
 * Reports a list of game ids to the server. The id string given to the constructor is put into a
 * FloatDataCollect through setGameids and sent under URL_BASE plus the upload-playing-games path.
 * The reply is read as a Data holding an UploadGamesRespBody. It is then cast back in onPost and
 * passed to handleResponse, which is empty so a subclass can act on it.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FloatDataCollect;
import com.fenvelio.gamestrategy.bean.voice.UploadGamesRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

public class UploadPlayingGamesTask extends BaseTask {

    /**
     * Sent as a single string and never split or checked here, so its format is whatever the
     * caller builds.
     */
    private String gameIds;
    private Context context;

    public UploadPlayingGamesTask(Context context, View loadingLayout, boolean showDialog, String ids) {
        super(context, loadingLayout, showDialog);
        this.context = context;
        this.gameIds = ids;
    }

    @Override
    public Object builder() {
        return buildData();
    }

    public Data buildData() {
        // A raw Data is used; the body's type is fixed only by the FloatDataCollect set below.
        Data data = new Data();
        FloatDataCollect bodyInfo = new FloatDataCollect();
        bodyInfo.setGameids(gameIds);
        data.setBody(bodyInfo);
        return data;
    }

    /**
     * The UploadGamesRespTypeRef lets fastjson read the body as UploadGamesRespBody.
     */
    public Data<UploadGamesRespBody> parseResponse(String responseContent) {
        return JSON.parseObject(responseContent, new UploadGamesRespTypeRef(this));
    }

    public void handleResponse(boolean isSucess, Data<UploadGamesRespBody> response, String error) {

    }

    @Override
    public void onPost(boolean isSucess, Object response, String error) {
        // The unchecked cast expects the Data<UploadGamesRespBody> from parseResponse.
        handleResponse(isSucess, (Data<UploadGamesRespBody>) response, error);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.URL_BASE + IApiUrl.URL_UPLOAD_PLAYING_GAMES;
    }

    @Override
    public String getCacheId() {
        // Returns null rather than an id.
        return null;
    }

}
