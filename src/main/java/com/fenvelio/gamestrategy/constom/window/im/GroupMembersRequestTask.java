/*
 * Fetches group details through GroupInfoRequestTask and fills a
 * FloatSelectGroupVoiceMembersListView with the members other than the logged-in user. On status
 * 200 the view stores the group and its member list. The entry whose uid equals the saved "userId"
 * preference is removed, and the adapter is bound.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.voice.CreateGroupChatRespBody;
import com.fenvelio.gamestrategy.task.GroupInfoRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 描述： 群成员请求任务
 */
class GroupMembersRequestTask extends GroupInfoRequestTask {

    final FloatSelectGroupVoiceMembersListView membersView;

    GroupMembersRequestTask(FloatSelectGroupVoiceMembersListView membersView, Context context, View loadingView, boolean loading, String groupId) {
        super(context, loadingView, loading, groupId);
        this.membersView = membersView;
    }

    @Override
    public void handleResponse(boolean success, Data<CreateGroupChatRespBody> data, String msg) {
        if (success) {
            if (200 == data.getHead().getSt()) {
                membersView.group = data.getBody().getGroupInfo();
                // A null group leaves contacts null, and a null or empty member list means
                // bindAdapter is not called.
                membersView.contacts = membersView.group != null ? membersView.group.getMembers() : null;

                if (membersView.contacts != null && membersView.contacts.size() > 0) {
                    // 从成员列表中去掉当前用户
                    for (int i = 0; i < membersView.contacts.size(); i++) {
                        if (PreferenceUtils.getStringValue("userId", "").equals(membersView.contacts.get(i).getUid())) {
                            membersView.contacts.remove(i);
                            // Stops after the first match, so only one entry is removed, and the
                            // forward loop never reads past a shifted index.
                            break;
                        }
                    }
                    membersView.bindAdapter();
                }
            }

        }
        super.handleResponse(success, data, msg);
    }

    @Override
    public void onPost(boolean success, Object result, String msg) {
        handleResponse(success, (Data) result, msg);

    }
}
