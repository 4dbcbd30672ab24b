/*
 * Leaves the member grid's delete mode on any touch and redraws, but only when deleteMode was
 * actually on.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.MotionEvent;
import android.view.View;

class GroupInfoMemberTouchListener implements View.OnTouchListener {

	final GroupInfoMemberAdapter adapter;

	GroupInfoMemberTouchListener(GroupInfoMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motion) {
		if (adapter.deleteMode) {
			adapter.deleteMode = false;
			adapter.notifyDataSetChanged();
		}
		// Returning true consumes every touch event, even when deleteMode was already off.
		return true;
	}

}
