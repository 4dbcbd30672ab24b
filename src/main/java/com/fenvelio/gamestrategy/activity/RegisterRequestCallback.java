/*
 * Completes account registration for RegisterActivity. The task's own onResult runs first. On
 * status 200 it shows a success toast, saves the returned user info with the typed password, sets
 * result 100, posts the login-success notification and finishes. It then removes key 9 from
 * GlobalApplication.idMap and starts DownloadChangeService if a userId is stored. Other statuses
 * show the server's message, and 901 also clears the session key and login flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.RegisterRequestTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class RegisterRequestCallback extends RegisterRequestTask {
    final RegisterActivity activity;

    RegisterRequestCallback(RegisterActivity activity, Context context,
                            View loadingView, boolean showLoading, String account, String password,
                            String inviteCode, String nickName, int type) {
        super(context, loadingView, showLoading, account, password, inviteCode, nickName, type);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Data<UserLoginRespBody> data, String message) {
        super.onResult(success, data, message);
        if (success) {
            if (200 == data.getHead().getSt()) {
                CommonUtility.showToast(activity, activity.getString(R.string.register_success));

                // The password is read from the activity's edit field, not from the request, so
                // the field must still hold the value that was sent.
                PreferenceUtils.setUserValue(data.getBody().getUserInfo(), activity.passwordEdit.getText()
                        .toString(), true);
                activity.setResult(100);
                // The notification name is a literal string, so listeners must register under
                // exactly this text.
                NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGIN_SUCCESS", null);
                activity.finish();
                GlobalApplication.idMap.remove(Integer.valueOf(9));
                // The service starts based on the stored userId, not on anything in this response.
                if (!TextUtils.isEmpty(PreferenceUtils.getStringValue("userId", ""))) {
                    BDebug.d("LoginService", "调用了注册方法");
                    DownloadChangeService.startInBackground(activity);
                }
            } else {
                if (901 == data.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(activity, data.getHead().getMsg());
            }
        }
    }
}
