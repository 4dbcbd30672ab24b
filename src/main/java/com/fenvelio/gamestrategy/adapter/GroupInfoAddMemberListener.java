/*
 * Starts adding members to a group. If the adapter's enabled flag is set, it opens a
 * SpeakWindowManager big window with a SimpleUser that carries the group id and the current member
 * ids. Otherwise it opens CreateGroupChatActivity and passes those two values as extras.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.CreateGroupChatActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

// 添加组员
class GroupInfoAddMemberListener implements View.OnClickListener {

	final GroupInfoMemberAdapter adapter;

	GroupInfoAddMemberListener(GroupInfoMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.enabled) {
			SimpleUser user = new SimpleUser();
			user.setId(adapter.groupId);
			// Both branches pass the existing member ids along as selectPkg.
			user.setSelectPkg(adapter.userIds);
			user.setFloatChoseType("2");
			SpeakWindowManager.createBigWindow(adapter.context, "", "", user,
					7, true);
		} else {
			Intent intent = new Intent();
			intent.setClass(adapter.context, CreateGroupChatActivity.class);
			intent.putExtra("selectPkg", adapter.userIds);
			intent.putExtra("groupId", adapter.groupId);
			adapter.context.startActivity(intent);
		}
	}

}
