/*
 * Loads the friend list into MyFriendListActivity. On a 200 reply, onResult records the friend
 * version in the activity and in preferences. For a non-empty list it replaces the friendService
 * store with SimpleUser copies, reloads friends from the store and refreshes the view. A 901
 * status clears the session. showEmptyView and the base onResult run on every outcome, and onPost
 * casts and forwards.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.MyFriendListRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.MyFriendsRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class MyFriendsLoadHandler extends MyFriendsRequestTask {
    final MyFriendListActivity activity;

    MyFriendsLoadHandler(MyFriendListActivity myFriendListActivity, Context context, View loadingView, boolean showDialog) {
        super(context, loadingView, showDialog);
        this.activity = myFriendListActivity;
    }

    @Override
    public void onResult(boolean success, Data<MyFriendListRespBody> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                List<SimpleUser> friends = data.getBody().getFriends();
                this.activity.friendVersion = data.getBody().getVersion();
                // Saved on every 200 reply, even when the friend list is empty.
                PreferenceUtils.setStringValue("friendVersion", this.activity.friendVersion);
                // The store is cleared only when at least one friend arrives. A null or empty list
                // keeps the stored friends and the current on-screen list.
                if (friends != null && friends.size() > 0) {
                    this.activity.friendService.clearUsers();
                    for (int i = 0; i < friends.size(); i++) {
                        // Only the six fields set below are copied into the stored user.
                        SimpleUser simpleUser = new SimpleUser();
                        simpleUser.setId(friends.get(i).getId());
                        simpleUser.setPhoto(friends.get(i).getPhoto());
                        simpleUser.setNickname(friends.get(i).getNickname());
                        simpleUser.setElevel(friends.get(i).getElevel());
                        simpleUser.setLevel(friends.get(i).getLevel());
                        simpleUser.setVoice(friends.get(i).getVoice());
                        this.activity.friendService.saveUser(simpleUser);
                    }
                    // Re-reading from the store means the on-screen list holds the stored objects.
                    this.activity.friends = this.activity.friendService.getUsers();
                    this.activity.refreshFriendList();
                }
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        // Runs on every outcome, before the base onResult.
        this.activity.showEmptyView();
        super.onResult(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        onResult(success, (Data) result, error);
    }
}
