/*
 * Updates UserInfoActivity after a delete-friend request for the viewed user. On status 200 it
 * sets viewedUser's isFriends to 0, turns the button back into an add-friend button with a new
 * text and left icon, and removes the user from the local FriendDao store. On 901 it clears the
 * stored session key and login flag; any other status changes nothing here. The superclass
 * onResult runs last in every case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.task.DeleteFriendsRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class UserInfoDeleteFriendTask extends DeleteFriendsRequestTask {
    final UserInfoActivity activity;

    UserInfoDeleteFriendTask(UserInfoActivity activity,
                             Context context, View loadingView, boolean showDialog,
                             String uids) {
        super(context, loadingView, showDialog, uids);
        this.activity = activity;
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        // Casts the raw result and routes it to onResult.
        onResult(success, (Data<Body>) result,
                error);
    }

    @Override
    public void onResult(boolean success,
                         Data<Body> data,
                         String error) {
        if (success)
            if (200 == data
                    .getHead().getSt()) {
                this.activity.viewedUser.setIsFriends(0);
                this.activity.blackContactTv
                        .setText(this.activity.getString(R.string.add_friend));

                Drawable drawable = this.activity.getResources()
                        .getDrawable(R.drawable.info_add_friend_icon);
                // setCompoundDrawables draws with the bounds the drawable already has, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0,
                        drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                this.activity.blackContactTv.setCompoundDrawables(
                        drawable, null, null, null);
                // Removal is keyed by the activity's userId and happens after the views are
                // updated.
                FriendDao.getInstance().deleteUser(
                        this.activity.userId);
            } else if (901 == data
                    .getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue(
                        "hasLogin", false);
            }
        super.onResult(success, data, error);
    }
}
