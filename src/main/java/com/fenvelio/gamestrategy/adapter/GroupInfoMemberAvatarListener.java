/*
 * Opens a group member's profile when the avatar is tapped. It sends UserInfoActivity a SimpleUser
 * that holds only the member's uid, under the key SIMPLE_USER.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;

class GroupInfoMemberAvatarListener implements View.OnClickListener {

	final GroupInfoMemberAdapter adapter;
	final SimpleContacts contacts;

	GroupInfoMemberAvatarListener(GroupInfoMemberAdapter adapter,
			SimpleContacts contacts) {
		this.adapter = adapter;
		this.contacts = contacts;
	}

	@Override
	public void onClick(View view) {
		// 处于删除模式时，不能进入个人详情页面
		if (!adapter.deleteMode && !adapter.enabled) {
			// Runs only when both deleteMode and enabled are false on the adapter, so the enabled
			// flag blocks the jump as well.
			Intent intent = new Intent(adapter.context, UserInfoActivity.class);
			SimpleUser user = new SimpleUser();
			user.setId(contacts.getUid());
			intent.putExtra("SIMPLE_USER", user);
			adapter.context.startActivity(intent);
		}
	}

}
