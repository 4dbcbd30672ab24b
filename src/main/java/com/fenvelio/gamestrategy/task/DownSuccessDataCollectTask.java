/*
 * Builds and sends a log record after a game download succeeds. The constructor captures the game
 * and download details, and createRequestData adds the device id from PreferenceUtils and an end
 * time taken at build time before wrapping everything in Data. The record goes to
 * URL_CLIEN_TLOGREQ, and the reply is parsed as Data<Body> and handed via onPost to onResult,
 * which does nothing unless overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.DownSuccessReqBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

// 游戏下载成功——数据采集请求
public class DownSuccessDataCollectTask extends BaseTask {

    private Context context;

    private String gameId;

    private String packageName;

    private String level;

    private String gameName;

    private String url;

    private String type;// 下载方式

    /**
     * 文件size
     */
    private long fileSize;
    /**
     * http的size
     */
    private long httpSize;


    /**
     * context must be non-null, since createRequestData dereferences it for the application
     * context and the device id.
     */
    public DownSuccessDataCollectTask(Context context,  View loadingView, boolean isShowLoading, String gameId, String packageName, String level, String gameName, String url, String type,
                                      long fileSize, long httpSize ) {
        super(context, loadingView, isShowLoading);
        this.context = context;
        this.gameId = gameId;
        this.packageName = packageName;
        this.level = level;
        this.gameName = gameName;
        this.url = url;
        this.type = type;
        this.fileSize = fileSize;
        this.httpSize = httpSize;
    }


    /**
     * Each call reads the clock anew, so endtime is the millisecond time at which this method
     * runs, as a decimal string, not a time captured in the constructor.
     */
    public Data createRequestData() {
        // Its return value is discarded, so it is called only for what it does to PreferenceUtils
        // before the static getDeviceId read below.
        PreferenceUtils.getInstance(context.getApplicationContext());
        Data<DownSuccessReqBody> data = new Data<DownSuccessReqBody>();
        DownSuccessReqBody body = new DownSuccessReqBody();
        // 包名
        body.setPkg(packageName);
        // 游戏id
        body.setGid(gameId);
        // 获取Android手机device唯一标识
        body.setDeviceId(PreferenceUtils.getDeviceId(context));
        // 数据等级
        body.setLevel(level);
        // 游戏名称
        body.setGname(gameName);
        // 结束时间---current系统时间
        body.setEndtime(System.currentTimeMillis()+"");
        // 请求下载的链接
        body.setUrl(url);
        // 下载方式
        body.setType(type);

        // Both sizes are sent as given; any difference between fileSize and httpSize is not
        // checked here.
        body.setFileSize(fileSize);

        body.setHttpSize(httpSize);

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
        // Null cache id for this logging request.
        return null;
    }

    @Override
    public String getServerUrl() {
        return IApiUrl.URL_BASE+IApiUrl.URL_CLIEN_TLOGREQ;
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
