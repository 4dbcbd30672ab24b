/*
 * Handles the server's reply to a profile save from EditUserInfoActivity. On status 200 it shows a
 * reward or plain toast, persists the returned user, tells the activity and posts the
 * modify-user-info notice. Status 901 wipes the session, and status 511 marks the user logged out
 * and opens SelectLoginActivity. Every other non-200 status only shows the server's message. A
 * failed request skips all of this, and the base handler still runs.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.ModifyUserInfoTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class SaveUserInfoTask extends ModifyUserInfoTask {

    final EditUserInfoActivity activity;

    SaveUserInfoTask(EditUserInfoActivity activity, Context context, View netNullLayout,
       boolean isShow, UserInfo userInfo) {
        super(context, netNullLayout, isShow, userInfo);
        this.activity = activity;
    }

    @Override
    public void handleModifyResult(boolean success, Data<UserLoginRespBody> data,
                                   String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                int isPerfect = data.getBody().getIsPerfect();
                // isPerfect 0 picks the reward toast; any other value gives the plain success
                // toast.
                if (isPerfect == 0) {
                    Toast.makeText(activity, "成功完善资料，奖励20金币，30经验！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "保存成功!", Toast.LENGTH_SHORT).show();
                }
                // The flag is copied onto the returned user so the persisted copy carries it.
                data.getBody().getUserInfo().setIsPerfect(isPerfect);
                // The password is read back from preferences, so storing the new profile keeps it.
                PreferenceUtils.setUserValue(data.getBody().getUserInfo(),
                        PreferenceUtils.getStringValue("password", ""), true);
                // The activity is updated before the notification is posted.
                activity.onUserInfoSaved();
                NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.MODIFY_USER_INFO", null);
            } else {
                if(901 == data.getHead().getSt()){
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                if(511 == data.getHead().getSt()){
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                    Intent intent = new Intent();
                    intent.setClass(activity, SelectLoginActivity.class);
                    // Request code 100 lets the activity recognise the login screen's result.
                    activity.startActivityForResult(intent, 100);
                }
                CommonUtility.showToast(activity, data.getHead().getMsg());
            }
        }
        super.handleModifyResult(success, data, error);
    }
}
