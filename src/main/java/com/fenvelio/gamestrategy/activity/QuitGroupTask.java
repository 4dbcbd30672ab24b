/*
 * Request task that asks the server to remove the user from a group and, on status 200, tears down
 * the group's local state. It sets result code 200 on the screen and deletes the user's speaker,
 * group, member, recent-conversation and chat-message records for the group. It then posts a
 * group-name change notice and closes the screen. Status 901 clears the session and the login flag
 * instead. The base onResult runs last on every path.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.GroupMemberDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.data.SpeakerDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.QuitGroupRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

class QuitGroupTask extends QuitGroupRequestTask {
    final GroupInfoActivity activity;

    QuitGroupTask(GroupInfoActivity groupInfoActivity, Context context, View view, boolean showDialog, List members, String groupId) {
        super(context, view, showDialog, members, groupId);
        this.activity = groupInfoActivity;
    }

    @Override
    public void onResult(boolean success, Data<Body> data, String error) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                // The result is set before finish is called, so the calling screen receives 200.
                this.activity.setResult(200);
                // remove everything stored locally for the group that was left
                String userId = PreferenceUtils.getStringValue("userId", "");
                SpeakerDao.getInstance(this.activity).deleteSpeaker(this.activity.groupId, PreferenceUtils.getStringValue("userId", ""));
                GroupDao.getInstance().deleteGroup(this.activity.groupId);
                GroupMemberDao.getInstance().deleteGroupMember(this.activity.groupId, userId);
                RecentConversationDao.getInstance(this.activity).deleteConversation(this.activity.groupId, userId);
                ChatMessageDao.getInstance(this.activity).deleteConversation(userId, this.activity.groupId);
                // The notice payload is the group id prefixed with "$".
                NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", "$" + this.activity.groupId);
                this.activity.finish();
            } else if (901 == data.getHead().getSt()) {
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
            }
        }
        super.onResult(success, data, error);
    }

    @Override
    public void onPost(boolean success, Object result, String error) {
        onResult(success, (Data) result, error);
    }
}
