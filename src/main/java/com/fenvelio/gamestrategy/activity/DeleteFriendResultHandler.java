/*
 * Handles the server reply to a friend-deletion request for MyFriendListActivity. onPost casts the
 * raw result and forwards it to onResult. On a 200 status, onResult removes the friend from both
 * the activity's friendService store and its in-memory friends list, then redraws the list. A 901
 * status clears the stored session and the login flag. Every outcome then reaches the base task's
 * onResult.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.DeleteFriendsRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class DeleteFriendResultHandler extends DeleteFriendsRequestTask {
    final MyFriendListActivity friendListActivity;
    final int position;
    /**
     * Kept alongside the base task's copy because onResult matches the row by this id.
     */
    final String uid;

    DeleteFriendResultHandler(MyFriendListActivity myFriendListActivity, Context context, View loadingView, boolean showDialog, String uid, int position) {
        super(context, loadingView, showDialog, uid);
        this.friendListActivity = myFriendListActivity;
        this.position = position;
        this.uid = uid;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                // The row is looked up by the id sent, since the list may have changed meanwhile.
                for (int i = 0; i < this.friendListActivity.friends.size(); i++) {
                    if (this.uid.equals(this.friendListActivity.friends.get(i).getId())) {
                        // The stored copy is deleted in the same step as the list row, so both
                        // drop the same id. The break stops at the first match, so any later row
                        // with the same id stays.
                        this.friendListActivity.friendService.deleteUser(this.uid);
                        this.friendListActivity.friends.remove(i);
                        break;
                    }
                }
                // Runs on every 200 reply, even when no row matched, so the view is redrawn from
                // the current list.
                this.friendListActivity.refreshFriendList();
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        // Runs on every outcome, including a failed request.
        super.onResult(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        // The cast to Data is unchecked; a result of another type throws ClassCastException here.
        onResult(success, (Data) result, error);
    }
}
