/*
 * Click listener that opens the group's large floating window for one member. It passes the
 * adapter's context and group id, plus the member's uid, nickname and photo.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.util.windowmanger.OfficalGroupWindowManager;

class GroupMemberClickListener2 implements View.OnClickListener {

	final SimpleContacts contact;
	final OfficalGroupInfoMemberAdapter memberAdapter;

	GroupMemberClickListener2(OfficalGroupInfoMemberAdapter adapter, SimpleContacts contact) {
		this.memberAdapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// The literal 3 and true are passed to the window manager unchanged.
		OfficalGroupWindowManager.createBigWindow(memberAdapter.context, memberAdapter.groupId,
				contact.getUid(), contact.getNickname(),
				contact.getPhoto(), 3, true);

	}
}
