package com.fenvelio.gamestrategy.adapter;

import android.widget.CompoundButton;

import com.dz.guide.qmcs.R;

/**
 * Keeps the existing and selected member maps in step with the check box, then updates the
 * window's confirm button.
 */
class GroupMemberCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final FloatAddGroupMembersListAdapter adapter;

	GroupMemberCheckedListener(FloatAddGroupMembersListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// about_icon_im holds the user id, about_time whether the box may be toggled
		String id = "" + buttonView.getTag(R.id.about_icon_im);
		boolean clickable = (Boolean) buttonView.getTag(R.id.about_time);
		if (isChecked) {
			adapter.existingMembers.put(id, true);
			if (clickable) {
				adapter.selectedMembers.put(id, true);
			}
		} else {
			if (clickable) {
				adapter.existingMembers.remove(id);
			}
			adapter.selectedMembers.remove(id);
		}
		adapter.listView.updateRightButton();
	}
}
