package com.fenvelio.gamestrategy.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one selectable member row's views.
 */
class GroupMemberViewHolder {

	ImageView headImage;
	TextView nameText;
	LinearLayout itemLayout;
	CheckBox selectCheck;

	final FloatAddGroupMembersListAdapter adapter;

	GroupMemberViewHolder(FloatAddGroupMembersListAdapter adapter) {
		this.adapter = adapter;
	}
}
