/*
 * Opens UserInfoActivity for one group voice member, passing the SimpleUser under the
 * "SIMPLE_USER" extra. Taps do nothing while the adapter is in delete mode or its enabled flag is
 * set.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;

class GroupMemberDetailListener implements View.OnClickListener {
    final GroupVoiceMemberAdapter adapter;
    final SimpleUser user;

    GroupMemberDetailListener(GroupVoiceMemberAdapter adapter, SimpleUser user) {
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
