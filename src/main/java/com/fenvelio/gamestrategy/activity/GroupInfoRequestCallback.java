/*
 * Fills SelectGroupVoiceMemberActivity with a group's member list after a group-info request for a
 * room id. On status 200 it stores the group and its members, removes the entry whose uid matches
 * the stored userId, and then builds the adapter. A missing or empty member list leaves the
 * adapter untouched.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.task.GroupInfoRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class GroupInfoRequestCallback extends GroupInfoRequestTask {

    final SelectGroupVoiceMemberActivity activity;

    GroupInfoRequestCallback(SelectGroupVoiceMemberActivity activity, Context context,
                             View loadingView, boolean showLoading, String roomId) {
        super(context, loadingView, showLoading, roomId);
        this.activity = activity;
    }

    @Override
    public void handleResponse(boolean success, Data<CreateGroupChatRespBody> result, String msg) {
        if (success) {
            if (200 == result.getHead().getSt()) {
                activity.group = result.getBody().getGroupInfo();
                // A null group gives a null contact list, which skips the filtering and the
                // adapter step below.
                activity.contacts = activity.group != null ? activity.group.getMembers() : null;
                if (activity.contacts != null && activity.contacts.size() > 0) {
                    // 从成员列表中去掉当前用户自己
                    for (int i = 0; i < activity.contacts.size(); i++) {
                        if (PreferenceUtils.getStringValue("userId", "").equals(activity.contacts.get(i).getUid())) {
                            activity.contacts.remove(i);
                            // Stops at the first match, so only one entry for the current user is
                            // removed and the index shift caused by remove never skips an element.
                            break;
                        }
                    }
                    activity.initAdapter();
                }
            }
        }
        super.handleResponse(success, result, msg);
    }
}
