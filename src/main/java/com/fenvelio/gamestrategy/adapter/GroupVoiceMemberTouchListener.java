/*
 * Leaves delete mode for the voice member list on any touch, redrawing only when deleteMode was
 * on.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.MotionEvent;
import android.view.View;

class GroupVoiceMemberTouchListener implements View.OnTouchListener {
	final GroupVoiceMemberAdapter adapter;

	GroupVoiceMemberTouchListener(GroupVoiceMemberAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (adapter.deleteMode) {
			adapter.deleteMode = false;
			adapter.notifyDataSetChanged();
		}
		// Returning true consumes every touch event, whether or not delete mode was active.
		return true;
	}

}
