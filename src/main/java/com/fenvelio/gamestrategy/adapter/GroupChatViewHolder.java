/*
 * Holds the views of one group-list row for GroupChatListAdapter to fill, together with a back
 * reference to that adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupChatViewHolder {

	final GroupChatListAdapter adapter;

	GroupChatViewHolder(GroupChatListAdapter adapter) {
		this.adapter = adapter;
	}

	public LinearLayout layout;
	public TextView callView;
	public TextView levelView;
	public TextView nameView;
	ImageView avatarView;
	TextView tagView;
}
