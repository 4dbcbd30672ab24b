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

/**
 * Removes a friend on the server, then updates the local view and database to match.
 */
class UserInfoDeleteFriendTask extends DeleteFriendsRequestTask {
    final UserInfoActivity activity;

    UserInfoDeleteFriendTask(UserInfoActivity paramUserInfoActivity,
                             Context paramContext, View paramView, boolean paramBoolean,
                             String paramString) {
        super(paramContext, paramView, paramBoolean, paramString);
        this.activity = paramUserInfoActivity;
    }

    @Override
    public void onPost(boolean paramBoolean, Object paramT, String paramString) {
        onResult(paramBoolean, (Data<Body>) paramT,
                paramString);
    }

    @Override
    public void onResult(boolean paramBoolean,
                         Data<Body> paramData,
                         String paramString) {
        // A failed request changes nothing here, but super.onResult still runs.
        if (paramBoolean)
            if (200 == paramData
                    .getHead().getSt()) {
                // On success the screen switches to the add-friend state and the user is removed
                // from the local friend table.
                this.activity.viewedUser.setIsFriends(0);
                this.activity.blackContactTv
                        .setText(this.activity.getString(R.string.add_friend));

                Drawable localDrawable = this.activity.getResources()
                        .getDrawable(R.drawable.info_add_friend_icon);
                // setCompoundDrawables ignores a drawable that has no bounds, so the bounds are
                // set to the icon's own minimum size.
                localDrawable.setBounds(0, 0,
                        localDrawable.getMinimumWidth(),
                        localDrawable.getMinimumHeight());
                this.activity.blackContactTv.setCompoundDrawables(
                        localDrawable, null, null, null);
                FriendDao.getInstance().deleteUser(
                        this.activity.userId);
            } else if (901 == paramData
                    .getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue(
                        "hasLogin", false);
            }
        super.onResult(paramBoolean, paramData, paramString);
    }
}
