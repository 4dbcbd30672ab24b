/*
 * Submits an invite code for RequestFriendActivity and reacts to the reply. On status 200 it
 * stores invite as int 1 in preferences, shows the friend-request success string and closes the
 * activity. Other statuses and failed requests get no extra handling here and go straight to the
 * task's own onResult.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.task.InviteCodeRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class InviteCodeRequestCallback extends InviteCodeRequestTask {
    final RequestFriendActivity activity;

    InviteCodeRequestCallback(RequestFriendActivity activity, Context context, View loadingView,
                              boolean showLoading, String inviteCode) {
        super(context, loadingView, showLoading, inviteCode);
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                PreferenceUtils.setIntValue("invite", 1);
                CommonUtility.showToast(activity, activity.getString(R.string.friend_request_success));
                activity.finish();
            }
        }
        // Called on every path, after finish() when the code was accepted.
        super.onResult(success, data, msg);
    }
}
