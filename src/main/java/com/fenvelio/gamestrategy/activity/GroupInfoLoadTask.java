/*
 * Request task that loads a group's info and members into the group info screen. On status 200 it
 * stores the group and records today's month and day under a per-group key. When members are
 * present, it rebuilds the local member store for the group from the server list and reads the
 * members back from that store before refreshing the view. Status 901 clears the session and the
 * login flag. The base handleResponse runs last on every path.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupInfoRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class GroupInfoLoadTask extends GroupInfoRequestTask {
    final GroupInfoActivity activity;

    GroupInfoLoadTask(GroupInfoActivity groupInfoActivity, Context context, View loadingView, boolean showDialog, String groupId) {
        super(context, loadingView, showDialog, groupId);
        this.activity = groupInfoActivity;
    }

    @Override
    public void handleResponse(boolean success, Data<CreateGroupChatRespBody> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                this.activity.group = data.getBody().getGroupInfo();
                if (this.activity.group != null) {
                    // The key is the group id followed by "_last_date", and the value holds only
                    // month and day in "MM-dd" form, so the year is not kept.
                    PreferenceUtils.setStringValue(this.activity.group.getGroupId() + "_last_date", new SimpleDateFormat("MM-dd").format(new Date()));
                }
                if (!(this.activity.group == null || this.activity.group.getMembers() == null || this.activity.group.getMembers().size() <= 0)) {
                    // replace the locally stored members with the ones from the server
                    this.activity.memberStore.deleteGroup(this.activity.groupId);
                    int i = 0;
                    while (i < this.activity.group.getMembers().size()) {
                        // Only uid, nickname and photo are copied from each server member.
                        SimpleContacts simpleContacts = new SimpleContacts();
                        simpleContacts.setUid(this.activity.group.getMembers().get(i).getUid());
                        simpleContacts.setNickname(this.activity.group.getMembers().get(i).getNickname());
                        simpleContacts.setPhoto(this.activity.group.getMembers().get(i).getPhoto());
                        this.activity.memberStore.saveGroupMember(simpleContacts, this.activity.groupId);
                        i++;
                    }
                    // Members are read back from the store, so the screen works with the stored
                    // SimpleContacts and not with the server objects.
                    this.activity.group.setMembers(this.activity.memberStore.getGroupMembers(this.activity.groupId));
                    this.activity.refreshView();
                }
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        super.handleResponse(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        handleResponse(success, (Data) result, error);
    }
}
