/*
 * Caches the avatar, name, counter, level, date and content views of one UserMembersListAdapter
 * row, with its owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
	final UserMembersListAdapter adapter;

	MemberViewHolder(UserMembersListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatarView;
	TextView nameView;
	TextView likeCountView;
	TextView commentCountView;
	TextView levelView;
	TextView dateView;
	TextView contentView;
}
