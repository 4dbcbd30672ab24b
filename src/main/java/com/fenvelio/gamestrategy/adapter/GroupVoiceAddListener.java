/*
 * Opens member selection for a group voice chat. When the adapter is enabled, it opens a floating
 * window in mode 6 with a SimpleUser carrying groupId as its id, the selected userIds and float
 * type "2". Otherwise it starts SelectGroupVoiceMemberActivity with userIds as the selectPkg extra
 * and groupId.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.SelectGroupVoiceMemberActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

class GroupVoiceAddListener implements View.OnClickListener {
    final GroupVoiceMemberAdapter adapter;

    GroupVoiceAddListener(GroupVoiceMemberAdapter adapter) {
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
