/*
 * Loads the user's group chats into MyFriendListActivity. On a 200 reply, handleResponse stores
 * the server list in activity.groups and empties the local groupService store. For a non-empty
 * list it saves a SimpleGroup copy of each group, reloads groups from the store and refreshes the
 * group view. A 901 status clears the session. showEmptyView and the base handleResponse run on
 * every outcome, and onPost casts the raw result and forwards it.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.GroupChatListRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupChatListRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GroupChatListLoadHandler extends GroupChatListRequestTask {
    final MyFriendListActivity activity;

    GroupChatListLoadHandler(MyFriendListActivity myFriendListActivity, Context context, View loadingView, boolean showDialog, String gameId) {
        super(context, loadingView, showDialog, gameId);
        this.activity = myFriendListActivity;
    }

    @Override
    public void handleResponse(boolean success, Data<GroupChatListRespBody> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                // Assigned before the store is cleared. For a null or empty list, groups keeps
                // that server value, the store stays empty and the group view is not refreshed.
                this.activity.groups = data.getBody().getGroups();
                this.activity.groupService.clearGroups();
                if (this.activity.groups != null && this.activity.groups.size() > 0) {
                    for (int i = 0; i < this.activity.groups.size(); i++) {
                        // Only the six fields set below are copied into the stored group.
                        SimpleGroup simpleGroup = new SimpleGroup();
                        simpleGroup.setGroupId(this.activity.groups.get(i).getGroupId());
                        simpleGroup.setGroupLogo(this.activity.groups.get(i).getGroupLogo());
                        simpleGroup.setGroupName(this.activity.groups.get(i).getGroupName());
                        simpleGroup.setConfigid(this.activity.groups.get(i).getConfigid());
                        simpleGroup.setConfaccnum(this.activity.groups.get(i).getConfaccnum());
                        simpleGroup.setOwnerId(this.activity.groups.get(i).getOwnerId());
                        this.activity.groupService.saveGroup(simpleGroup);
                    }
                    // Re-reading from the store means the view shows the stored objects, not the
                    // response objects.
                    this.activity.groups = this.activity.groupService.getGroups();
                    this.activity.refreshGroupList();
                }
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        // Runs on every outcome, before the base handler.
        this.activity.showEmptyView();
        super.handleResponse(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        handleResponse(success, (Data) result, error);
    }
}
