/*
 * Makes a group from the group chat list the speaking target. It wraps the group in a SimpleUser,
 * closes the friends big window, then broadcasts that user through NotifyCenter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;

class GroupChatItemClickListener implements View.OnClickListener {
	final GroupChatListAdapter adapter;
	final SimpleGroup group;

	GroupChatItemClickListener(GroupChatListAdapter adapter, SimpleGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View view) {
		// The group's id, logo and name go into the user fields id, photo and nickname, so
		// receivers can handle a group the same way as a user; float choose type is set to "2".
		SimpleUser user = new SimpleUser();
		user.setId(group.getGroupId());
		user.setPhoto(group.getGroupLogo());
		user.setNickname(group.getGroupName());
		user.setFloatChoseType("2");
		FriendsWindowManager.removeBigWindow(adapter.context,
				3,
				false, true);
		// Subscribers to this key receive the SimpleUser built above as the payload.
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.SLEECT_SPEAK_STATE", user);
	}
}
