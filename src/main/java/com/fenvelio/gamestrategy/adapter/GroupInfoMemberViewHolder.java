/*
 * Holds the views of one member cell for GroupInfoMemberAdapter: icon, name, a delete marker and a
 * button.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GroupInfoMemberViewHolder {

	final GroupInfoMemberAdapter adapter;

	GroupInfoMemberViewHolder(GroupInfoMemberAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView deleteView;
	ImageView iconView;
	TextView nameView;
	public Button button;
}
