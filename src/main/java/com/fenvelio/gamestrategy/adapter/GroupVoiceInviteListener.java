/*
 * Invites more members to the group voice chat. If the adapter's enabled flag is set, it shows a
 * mode-6 floating window fed by a SimpleUser holding groupId, userIds and float type "2". If not,
 * it launches SelectGroupVoiceMemberActivity, passing userIds as selectPkg along with groupId.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.SelectGroupVoiceMemberActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class GroupVoiceInviteListener implements View.OnClickListener {
    final GroupVoiceMemberAdapter adapter;

    GroupVoiceInviteListener(GroupVoiceMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.enabled) {
            SimpleUser user = new SimpleUser();
            user.setId(adapter.groupId);
            user.setSelectPkg(adapter.userIds);
            user.setFloatChoseType("2");
            SpeakWindowManager.createBigWindow(adapter.context, "", "", user,
                    6, true);
        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.context, SelectGroupVoiceMemberActivity.class);
            intent.putExtra("selectPkg", adapter.userIds);
            intent.putExtra("groupId", adapter.groupId);
            adapter.context.startActivity(intent);
        }
    }
}
