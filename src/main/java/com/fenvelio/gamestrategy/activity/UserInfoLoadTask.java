/*
 * Fills UserInfoActivity from a user-info reply. On status 200 the user's games become
 * installedPkgs and, when non-empty, are shown in playingGrid through a PlayingGameAdapter. The
 * user info is saved to preferences when viewing one's own profile, or kept as viewedUser
 * otherwise. Then the user views, the background download and the score, experience and level
 * texts are updated. Statuses 901 and 511 clear login state, and 511 also opens
 * SelectLoginActivity.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenvelio.gamestrategy.adapter.PlayingGameAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.UserInfoRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GetUserInfoReqTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class UserInfoLoadTask extends GetUserInfoReqTask {
    final UserInfoActivity activity;

    UserInfoLoadTask(UserInfoActivity activity,
                     Context context, View loadingView, boolean showDialog,
                     String userId) {
        super(context, loadingView, showDialog, userId);
        this.activity = activity;
    }

    @Override
    public void handleResponse(boolean success,
                         Data<UserInfoRespBody> data,
                         String error) {
        // The superclass handling runs first, before any activity field is touched.
        super.handleResponse(success, data, error);
        if (success) {
            if (200 == data.getHead().getSt()) {

                activity.installedPkgs = data.getBody()
                        .getUserInfo().getGames();
                // A null or empty games list leaves playingGrid untouched, so any adapter set
                // earlier stays.
                if ((this.activity.installedPkgs != null)
                        && (this.activity.installedPkgs.size() > 0)) {
                    this.activity.playingGameAdapter = new PlayingGameAdapter(
                            this.activity.installedPkgs,
                            this.activity);
                    this.activity.playingGrid
                            .setAdapter(this.activity.playingGameAdapter);
                    // The activity itself receives grid item clicks.
                    this.activity.playingGrid
                            .setOnItemClickListener(this.activity);
                }

                UserInfo userInfo = data
                        .getBody().getUserInfo();
                // Own profile: the user is saved with PreferenceUtils.setUserValue, passing "" and
                // true. viewedUser is replaced only when viewing someone else.
                if (this.activity.isMyself) {
                    PreferenceUtils.setUserValue(userInfo, "", true);
                } else {
                    this.activity.viewedUser = userInfo;
                }

                // Called after the user data is stored, so it runs with the new values.
                this.activity.updateUserViews();
                this.activity.pendingText = userInfo.getBackground();
                // pendingText holds the background URL from the reply. A download starts only if
                // no background has been applied yet (UserInfoBackgroundHandler sets
                // hasZoneBackground) and the URL is non-empty.
                if (!this.activity.hasZoneBackground
                        && (!TextUtils.isEmpty(this.activity.pendingText)))
                    this.activity
                            .downloadBackground(this.activity.pendingText);

                this.activity.scoreTv.setText("金币:" + userInfo.getScore());
                // The experience value comes from the activity's currentUser, not from the user in
                // this reply.
                this.activity.expTv.setText("经验值:"
                        + this.activity.currentUser.getExp());
                // Shown as elevel, a dot, then level; for example, elevel 2 and level 5 give
                // "2.5".
                this.activity.levelTv.setText(userInfo.getElevel()
                        + "." + userInfo.getLevel());

            } else {
                // 901 empties the stored session key and sets hasLogin to false.
                if (901 == data
                        .getHead().getSt()) {
                    PreferenceUtils.setStringValue(
                            SessionHolder.sessionKey, "");
                    PreferenceUtils.setBooleanValue(
                            "hasLogin", false);
                }
                // 511 sets hasLogin to false and opens SelectLoginActivity for a result with
                // request code 100. Both codes, like every non-200 status, also show the server
                // message as a toast.
                if (511 == data
                        .getHead().getSt()) {
                    PreferenceUtils.setBooleanValue(
                            "hasLogin", false);
                    Intent intent = new Intent();
                    intent.setClass(this.activity,
                            SelectLoginActivity.class);
                    this.activity.startActivityForResult(intent,
                            100);
                }
                CommonUtility.showToast(this.activity, data
                        .getHead().getMsg());
            }
        }
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        // Casts the raw result and routes it to handleResponse.
        handleResponse(success,
                (Data<UserInfoRespBody>) result, error);
    }
}
