/*
 * Uploads photo bytes. The protected constructor passes a null context and view and false for the
 * dialog flag, so a subclass creates the task and sets photoData first. buildData puts the bytes
 * on a UserLoginRespBody through setData and wraps it in a Data. The reply is parsed as a generic
 * Data<Body>, so only the fields of Body are read.
 */
package com.fenvelio.gamestrategy.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;

/**
 * Photo upload task. The protected constructor passes null context and view; the subclass that
 * sends it sets photoData.
 */
public class UploadPhotoTask extends BaseTask {

    /**
     * Set by the subclass; if it is still null at build time, the body is sent with null data.
     */
    protected byte[] photoData;


    protected UploadPhotoTask() {
        super(null, null, false);
    }

    public Data buildData() {
        Data data = new Data<UserLoginRespBody>();
        UserLoginRespBody requestBody = new UserLoginRespBody();
        // The request body type is UserLoginRespBody, and its data field carries the raw bytes.
        requestBody.setData(photoData);
        data.setBody(requestBody);
        return data;
    }


    public Data<Body> parseResponse(String responseContent) {
        return JSON.parseObject(responseContent,
                new TypeReference<Data<Body>>() {
                });
    }

    public void handleResponse(boolean isSucess,
                               Data<Body> response, String error) {

    }

    @Override
    public void onPost(boolean isSucess, Object response, String error) {
        // The unchecked cast expects the object parseResponse returned.
        handleResponse(isSucess, (Data<Body>) response, error);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }


    @Override
    public String getServerUrl() {
        return IApiUrl.URL_BASE + IApiUrl.URL_UPLOAD_PHOTO;
    }

    @Override
    public String getCacheId() {
        return null;
    }

    @Override
    public Object builder() {
        return buildData();
    }

}
