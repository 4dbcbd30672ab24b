/*
 * Removes one member from the current voice meeting. It asks MeetManager to kick that single user
 * from the conference in CheckBroadCastReceiver.confId, then drops the row at the captured
 * position and redraws.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.lorbenix.meet.MeetManager;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;

class GroupMemberKickListener implements View.OnClickListener {
    final GroupVoiceMemberAdapter adapter;
    final SimpleUser user;
    final int position;

    GroupMemberKickListener(GroupVoiceMemberAdapter adapter, SimpleUser user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MeetManager.getInstance().meetKickUsers(CheckBroadCastReceiver.confId,
                new String[] { user.getId() });
        // The row is removed at once, without waiting for any result of the kick call.
        adapter.users.remove(position);
        adapter.notifyDataSetChanged();
    }
}
