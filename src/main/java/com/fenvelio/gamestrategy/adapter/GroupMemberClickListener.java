package com.fenvelio.gamestrategy.adapter;

import android.view.View;

/**
 * Takes the row tap in the floating window so that only the check box selects; it does nothing.
 */
class GroupMemberClickListener implements View.OnClickListener {

	final FloatAddGroupMembersListAdapter adapter;

	GroupMemberClickListener(FloatAddGroupMembersListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
