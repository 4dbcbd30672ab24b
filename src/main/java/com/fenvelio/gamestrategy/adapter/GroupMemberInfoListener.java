/*
 * Starts UserInfoActivity with this member as the "SIMPLE_USER" extra, but only when the adapter
 * has neither delete mode nor its enabled flag set. Otherwise the tap is ignored.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;

class GroupMemberInfoListener implements View.OnClickListener {
    final GroupVoiceMemberAdapter adapter;
    final SimpleUser user;

    GroupMemberInfoListener(GroupVoiceMemberAdapter adapter, SimpleUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.deleteMode && !adapter.enabled) {
            Intent intent = new Intent(adapter.context, UserInfoActivity.class);
            intent.putExtra("SIMPLE_USER", user);
            adapter.context.startActivity(intent);
        }
    }
}
