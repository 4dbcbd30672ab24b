/*
 * Completes a third-party login for SelectLoginActivity, sending nickname, photo, bound account,
 * gender and login type. After the task's own handling, status 200 shows a success toast and saves
 * the user info with an empty password. It then updates the user id on stored chat messages and
 * claims guest conversations, either goes home or sets result 100, and finishes. A stored userId
 * then starts DownloadChangeService. Other statuses show the server's message, and 901 also clears
 * the session key and login flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserLoginRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.task.ThirdLoginRequestTask;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class ThirdLoginRequestCallback extends ThirdLoginRequestTask {

    final SelectLoginActivity activity;

    ThirdLoginRequestCallback(SelectLoginActivity activity, Context context, View view,
                              boolean showDialog, String nickname, String photo, String bindAccount, String gender, String loginType) {
        super(context, view, showDialog, nickname, photo, bindAccount, gender, loginType);
        this.activity = activity;
    }

    @Override
    public void handleResponse(boolean success, Data<UserLoginRespBody> result, String msg) {
        super.handleResponse(success, result, msg);
        if (success) {
            if (200 == result.getHead().getSt()) {
                CommonUtility.showToast(activity, activity.getString(R.string.login_success));
                // The password argument is empty because this request carries none.
                PreferenceUtils.setUserValue(result.getBody().getUserInfo(), "", true);
                // These run only after the user info is saved on a successful login, so local chat
                // data is never touched on failure.
                ChatMessageDao.getInstance(activity).updateUserId();
                RecentConversationDao.getInstance(activity).claimGuestConversations();

                // gotoHome decides between jumping on through PackageUtils.skipActivity and
                // returning result 100 to the caller.
                if (activity.gotoHome) {
                    PackageUtils.skipActivity(activity);
                } else {
                    activity.setResult(100);
                }
                activity.finish();
                if (!TextUtils.isEmpty(PreferenceUtils.getStringValue("userId", ""))) {
                    BDebug.d("LoginService", "调用了注册方法");
                    DownloadChangeService.startInBackground(activity);
                }
            } else {
                if (901 == result.getHead().getSt()) {
                    PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue("hasLogin", false);
                }
                CommonUtility.showToast(activity, result.getHead().getMsg());
            }
        }
    }
}
