/*
 * Fills MyGroupChatListActivity with the user's group chats. On a 200 reply, handleResponse stores
 * the server list in groupList and rebuilds the adapter. A 901 status clears the session.
 * updateEmptyView and the base handleResponse run on every outcome, and onPost casts the raw
 * result and forwards it.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.GroupChatListRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupChatListRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class MyGroupChatResultHandler extends GroupChatListRequestTask {
    final MyGroupChatListActivity myGroupChatActivity;

    MyGroupChatResultHandler(MyGroupChatListActivity myGroupChatListActivity, Context context, View view, boolean showProgress, String gameId) {
        super(context, view, showProgress, gameId);
        this.myGroupChatActivity = myGroupChatListActivity;
    }

    @Override
    public void handleResponse(boolean success, Data<GroupChatListRespBody> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                // Assigned as received, which may be null. initAdapter runs on every 200 reply.
                this.myGroupChatActivity.groupList = data.getBody().getGroups();
                this.myGroupChatActivity.initAdapter();
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        // Runs on every outcome, before the base handler.
        this.myGroupChatActivity.updateEmptyView();
        super.handleResponse(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        handleResponse(success, (Data) result, error);
    }
}
