/*
 * Reports which game the user just played and reads float messages from the reply.
 * createRequestData fills a FloatDataCollect from the constructor's package and game id, the
 * device id, user id and coordinates read from PreferenceUtils, and the game's label looked up
 * through PackageManager. The reply is parsed as Data<FloatMessageRespBody> and passed by onPost
 * to onResult.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.FloatDataCollect;
import com.fenvelio.gamestrategy.bean.FloatMessageRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

public class FloatDataCollectTask extends BaseTask {

    private Context context;

    private String gamePkg;

    private String playGameId; // 用户刚刚玩的游戏

    /**
     * The gameId parameter is stored as playGameId and sent through setPlayGameid.
     */
    public FloatDataCollectTask(Context context, View loadingView, boolean isShowLoading, String gameId, String gamePkg) {
        super(context, loadingView, isShowLoading);
        this.context = context;
        this.playGameId = gameId;
        this.gamePkg  = gamePkg;
    }

    @Override
    public Object builder() {
        return createRequestData();
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.URL_BASE + IApiUrl.URL_FLOAT_DATA;
    }

    @Override
    public String getCacheId() {
        // Null cache id for this collection request.
        return null;
    }

    @Override
    public void onPost(boolean isSuccess, Object resultData, String message) {
        onResult(isSuccess, (Data<FloatMessageRespBody>)resultData, message);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

    public Data createRequestData() {
        // Its return value is discarded; it is called before the static PreferenceUtils reads that
        // follow.
        PreferenceUtils.getInstance(context.getApplicationContext());

        Data<FloatDataCollect> data = new Data<FloatDataCollect>();

        FloatDataCollect body = new FloatDataCollect();

        body.setGamePkg(gamePkg);
        body.setPlayGameid(playGameId);
        body.setDeviceid(PreferenceUtils.getDeviceId(context));
        // With no stored "userId", the uid sent is "".
        body.setUid(PreferenceUtils.getStringValue("userId", ""));
        String appName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Resolves the installed app's display label; if gamePkg is not installed,
            // NameNotFoundException is caught, the stack trace is printed, and appName stays null,
            // so the game name is sent as null.
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(gamePkg, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        body.setGameName(appName);
        // "longitude" and "latitude" default to "0" when not stored, so a missing location is sent
        // as 0, 0.
        body.setX(PreferenceUtils.getStringValue("longitude", "0"));
        body.setY(PreferenceUtils.getStringValue("latitude", "0"));

        data.setBody(body);

        return data;
    }




    public Data<FloatMessageRespBody> parseResponse(String response) {
        return JSON.parseObject(response, new TypeReference<Data<FloatMessageRespBody>>() {});
    }

    public void onResult(boolean isSuccess, Data<FloatMessageRespBody> body, String message) {

    }

}
