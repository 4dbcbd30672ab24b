/*
 * Sends a group rename through the inherited request task and reacts to its reply on the activity.
 * On status 200 it shows shownName in the group info view and posts a change notice whose payload
 * joins shownName and the group id with a dollar sign, e.g. "Raid$42". On 901 it clears the stored
 * session and login flag before toasting the server message, and other statuses only toast it. A
 * failed request does nothing here, and the parent's onResult runs last in every case.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.ChangeGroupNameRequestTask;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Rename request for a group. shownName is the text shown in the view and sent in the notify once
 * the rename succeeds.
 */
class GroupNameChangeTask extends ChangeGroupNameRequestTask {
    final GroupInfoActivity activity;
    final String shownName;
    GroupNameChangeTask(GroupInfoActivity activity, Context context, View loadingView,
            boolean showDialog, final String groupId, final String groupName,final String shownName) {
        super(context, loadingView, showDialog, groupId, groupName);
        this.activity = activity;
        this.shownName = shownName;
    }

    @Override
    public void onResult(boolean success, Data<CreateGroupChatRespBody> result, String error) {
        if (success) {
            if (200 == result.getHead().getSt()) {
                activity.groupNameText.setText(shownName);
                NotifyCenter.getInstance()
                        .post("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", shownName + "$" + activity.groupId);
            } else if (901 == result.getHead().getSt()) {
                // Clearing both the session key and hasLogin makes later login checks, such as the
                // home group listener's, treat the user as logged out.
                PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
                PreferenceUtils.setBooleanValue("hasLogin", false);
                CommonUtility.showToast(activity, result.getHead().getMsg());
            } else {
                CommonUtility.showToast(activity, result.getHead().getMsg());
            }
        }
        super.onResult(success, result, error);
    }
}
