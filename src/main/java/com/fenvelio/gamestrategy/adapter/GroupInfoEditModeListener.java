/*
 * Turns on the adapter's deleteMode and redraws every row; a member touch listener turns the mode
 * off again.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

// 编辑群成员
class GroupInfoEditModeListener implements View.OnClickListener {

	final GroupInfoMemberAdapter adapter;

	GroupInfoEditModeListener(GroupInfoMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.deleteMode = true;
		adapter.notifyDataSetChanged();
	}

}
