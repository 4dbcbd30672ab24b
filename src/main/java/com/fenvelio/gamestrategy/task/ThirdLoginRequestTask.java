/*
 * Registers or logs in a user through a third-party account. The constructor stores the profile
 * fields and the context. buildData copies those fields into a ThirdLoginReqBody, maps the gender
 * to a sex code and adds the device phone number. The reply is read as a Data holding a
 * UserLoginRespBody and is forwarded to an empty handleResponse meant to be overridden.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.ThirdLoginReqBody;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

public class ThirdLoginRequestTask extends BaseTask {

    private String nickname;
    private String photo;
    private String bindAccount;
    private String gender;
    private String loginType;
    /**
     * Used in buildData to reach the application context, so it must not be null when the request
     * is built.
     */
    private Context context;

    public ThirdLoginRequestTask(Context context, View loadingLayout, boolean showDialog, String nickname, String photo, String bindAccount, String gender, String loginType) {
        super(context, loadingLayout, showDialog);
        this.context = context;
        this.nickname = nickname;
        this.photo = photo;
        this.bindAccount = bindAccount;
        this.gender = gender;
        this.loginType = loginType;
    }

    @Override
    public Object builder() {
        return buildData();
    }

    public Data buildData() {
        Data data = new Data();
        ThirdLoginReqBody body = new ThirdLoginReqBody();
        body.setNickname(nickname);
        body.setPhoto(photo);
        body.setLoginType(loginType);
        body.setBindAccount(bindAccount);
        // The match is exact and case-sensitive: "m" gives sex "1", while "M", "f", an empty
        // string or null all give "0".
        if ("m".equals(gender)) {
            body.setSex("1");
        } else {
            body.setSex("0");
        }

        // Read at build time, not at construction; a null context throws a NullPointerException
        // here.
        String mobile = MobileDeviceUtil.getInstance(context.getApplicationContext()).getPhoneNum();
        body.setMobile(mobile);

        data.setBody(body);
        return data;
    }

    /**
     * The UserLoginRespTypeRef lets fastjson read the body as UserLoginRespBody.
     */
    public Data<UserLoginRespBody> parseResponse(String responseContent) {
        return JSON.parseObject(responseContent, new UserLoginRespTypeRef(this));
    }

    public void handleResponse(boolean isSucess, Data<UserLoginRespBody> response, String error) {

    }

    @Override
    public void onPost(boolean isSucess, Object response, String error) {
        // The unchecked cast expects the Data<UserLoginRespBody> that parseResponse produced.
        handleResponse(isSucess, (Data<UserLoginRespBody>) response, error);
    }

    @Override
    public Object parser(String response) {
        return parseResponse(response);
    }

    @Override
    public String getServerUrl() {
        // Posts to the bind-account registration path under URL_BASE.
        return IApiUrl.URL_BASE + IApiUrl.URL_BIND_ACCOUNT_REG;
    }

    @Override
    public String getCacheId() {
        return null;
    }

}
