/*
 * Asks the adapter to delete one group member, passing the member's uid and nickname and the row
 * position.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;

class MemberActionClickListener implements View.OnClickListener {

	final GroupInfoMemberAdapter adapter;
	final SimpleContacts contacts;
	/**
	 * Captured at bind time; if the list changes before the click, this is still the old index.
	 */
	final int position;

	MemberActionClickListener(GroupInfoMemberAdapter adapter,
			SimpleContacts contacts, int position) {
		this.adapter = adapter;
		this.contacts = contacts;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.deleteMember(contacts.getUid(), contacts.getNickname(),
				position);
	}

}
