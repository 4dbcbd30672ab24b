/*
 * Caches one selectable friend row's container, checkbox, name and avatar views, plus the owning
 * adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SelectFriendViewHolder {

	public LinearLayout container;

	public CheckBox checkBox;

	TextView nameView;

	ImageView avatarView;

	final SelectFriendsListAdapter adapter;

	SelectFriendViewHolder(SelectFriendsListAdapter adapter) {
		this.adapter = adapter;
	}
}
