/*
 * Opens a group member's profile from the member's name or row, with the same code as
 * GroupInfoMemberAvatarListener: a uid-only SimpleUser goes to UserInfoActivity under SIMPLE_USER.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.UserInfoActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;

class GroupInfoMemberProfileListener implements View.OnClickListener {

	final GroupInfoMemberAdapter adapter;
	final SimpleContacts contacts;

	GroupInfoMemberProfileListener(GroupInfoMemberAdapter adapter,
			SimpleContacts contacts) {
		this.adapter = adapter;
		this.contacts = contacts;
	}

	@Override
	public void onClick(View view) {
		// 处于删除模式时，不能进入个人详情页面
		if (!adapter.deleteMode && !adapter.enabled) {
			// Runs only when neither deleteMode nor enabled is set on the adapter.
			Intent intent = new Intent(adapter.context, UserInfoActivity.class);
			SimpleUser user = new SimpleUser();
			user.setId(contacts.getUid());
			intent.putExtra("SIMPLE_USER", user);
			adapter.context.startActivity(intent);
		}
	}

}
