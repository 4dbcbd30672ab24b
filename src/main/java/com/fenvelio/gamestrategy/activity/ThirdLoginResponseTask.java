/*
 * Handles the reply to a third-party login made from the login screen. The base class handling
 * runs first. On status 200 it shows a success toast, stores the returned user info with the text
 * of the user name field, sets result code 100 and finishes the activity. When a user id is found
 * in preferences, the download-change service is started in the background. Other statuses show
 * the server message, and status 901 also blanks the stored session key and login flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.task.ThirdLoginRequestTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 第三方登录账户对接相关任务
 */
class ThirdLoginResponseTask extends ThirdLoginRequestTask {

    final LoginActivity loginActivity;

    ThirdLoginResponseTask(LoginActivity loginActivity, Context context, View view, boolean showDialog, String nickname,
                           String photo, String bindAccount, String gender, String loginType) {
        super(context, view, showDialog, nickname, photo, bindAccount, gender, loginType);
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleResponse(boolean success, Data<UserLoginRespBody> data, String msg) {
        super.handleResponse(success, data, msg);
        if(success){
            if(200 == data.getHead().getSt()){
                CommonUtility.showToast(loginActivity, loginActivity.getString(R.string.login_success));
                PreferenceUtils.setUserValue(data.getBody().getUserInfo(), loginActivity.usernameEt.getText().toString(),true);

                loginActivity.setResult(100);
                loginActivity.finish();

                // The user id is read from preferences only after the user info has been stored;
                // an empty id skips the service start.
                if(!TextUtils.isEmpty(PreferenceUtils.getStringValue("userId",""))){
                    BDebug.d("LoginService","调用了注册方法");
                    DownloadChangeService.startInBackground(loginActivity);
                }

            }else{
                if(901 == data.getHead().getSt()){
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(loginActivity,data.getHead().getMsg());
            }
        }
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        // Casts the untyped result to the login response and routes it through handleResponse.
        handleResponse(success,(Data<UserLoginRespBody>)result,msg);
    }
}
