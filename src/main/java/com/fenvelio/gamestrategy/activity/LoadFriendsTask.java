/*
 * Loads the friend list for CreateGroupChatActivity. On status 200 it copies each returned friend
 * into the activity's friendManager, then reloads the friends from the manager and rebuilds the
 * adapter. Status 901 clears the saved session and login flag. The empty view is refreshed and the
 * base onResult runs whatever the outcome.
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

class LoadFriendsTask extends MyFriendsRequestTask {

    final CreateGroupChatActivity chatActivity;

    LoadFriendsTask(CreateGroupChatActivity activity, Context context, View loadingView,
       boolean isShow) {
        super(context, loadingView, isShow);
        chatActivity = activity;
    }

    @Override
    public void onResult(boolean result, Data<MyFriendListRespBody> data, String message) {
        if (result) {
            if (200 == data.getHead().getSt()) {
                List<SimpleUser> users = data.getBody().getFriends();
                // The response version is stored in friendVersion and persisted as "friendVersion".
                chatActivity.friendVersion = data.getBody().getVersion();
                PreferenceUtils.setStringValue("friendVersion", chatActivity.friendVersion);
                // An empty or missing list skips saving and keeps the current adapter, though the
                // version has already been updated.
                if (users != null && users.size() > 0) {
                    for (int i = 0; i < users.size(); i++) {
                        // Each friend is rebuilt with only its id, photo, nickname, both levels
                        // and voice, so only those fields reach saveUser.
                        SimpleUser user = new SimpleUser();
                        user.setId(users.get(i).getId());
                        user.setPhoto(users.get(i).getPhoto());
                        user.setNickname(users.get(i).getNickname());
                        user.setElevel(users.get(i).getElevel());
                        user.setLevel(users.get(i).getLevel());
                        user.setVoice(users.get(i).getVoice());
                        chatActivity.friendManager.saveUser(user);
                    }
                    // The list is read back from the manager, so it holds everything saved there,
                    // not only this response.
                    chatActivity.friends = chatActivity.friendManager.getUsers();
                    chatActivity.initAdapter();
                }
            } else if(901 == data.getHead().getSt()){
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        // This also runs after a failed request, so the empty view matches whatever list the
        // activity now holds.
        chatActivity.updateEmptyView();
        super.onResult(result, data, message);
    }
}
