package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.DeleteFriendsRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Applies a confirmed friend deletion to storage and to the shown list.
 */
class DeleteFriendResultHandler extends DeleteFriendsRequestTask {
    final MyFriendListActivity friendListActivity;
    final int position;

    DeleteFriendResultHandler(MyFriendListActivity myFriendListActivity, Context context, View view, boolean z, String str, int i) {
        super(context, view, z, str);
        this.friendListActivity = myFriendListActivity;
        this.position = i;
    }

    @Override
    public void onResult(boolean z, Data<Body> data, String str) {
        if (z) {
            if (200 == data.getHead().getSt()) {
                // The row is looked up by the position saved at click time; if the list changed
                // meanwhile, a different row or an out-of-range index may result.
                this.friendListActivity.friendService.deleteUser(this.friendListActivity.friends.get(this.position).getId());
                // Removing by int index, not by object, because position is an int.
                this.friendListActivity.friends.remove(this.position);
                this.friendListActivity.refreshFriendList();
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        super.onResult(z, data, str);
    }

    @Override
    public void onPost(boolean z, Object obj, String str) {
        onResult(z, (Data) obj, str);
    }
}
