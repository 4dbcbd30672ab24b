package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;

/**
 * On long press, offers to copy the post's text.
 */
class CircleMemberLongClickListener implements View.OnLongClickListener {

	final FloatCircleMembersListAdapter adapter;
	final SimpleActivityInfo info;

	CircleMemberLongClickListener(FloatCircleMembersListAdapter adapter, SimpleActivityInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showCopyPopup(info.getContent());
		return true;
	}
}
