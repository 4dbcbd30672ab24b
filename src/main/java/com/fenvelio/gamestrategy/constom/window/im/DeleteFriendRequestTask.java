/*
 * Sends a delete-friend request through DeleteFriendsRequestTask and applies the reply to a
 * FloatOfficalPersonDataView. On status 200 it marks the shown user as not a friend, sets the
 * button label back to "加好友" and deletes the user from FriendDao. On status 901 it empties the
 * stored session key and sets hasLogin to false.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.DeleteFriendsRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 描述： 删除好友请求任务
 */
class DeleteFriendRequestTask extends DeleteFriendsRequestTask {

    final FloatOfficalPersonDataView personDataView;

    DeleteFriendRequestTask(FloatOfficalPersonDataView personDataView, Context context, View loadingView, boolean loading, String uids) {
        super(context, loadingView, loading, uids);

        this.personDataView = personDataView;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                this.personDataView.user.setIsFriends(0);
                this.personDataView.addFriendButton.setText("加好友");
                com.fenvelio.gamestrategy.data.FriendDao.getInstance().deleteUser(this.personDataView.user.getId());
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey,"");
                PreferenceUtils.setBooleanValue("hasLogin",false);
            }
        }
        // The superclass handler runs after the view update, on every outcome including failure.
        super.onResult(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        // Casts the raw result to Data and routes it through onResult so the override above runs.
        onResult(success, (Data) result, msg);

    }
}
