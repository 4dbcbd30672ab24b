/*
 * Caches the avatar, name, added and detail labels, the container layout and the invite button of
 * one ContactsFriendsListAdapter row, with a reference to that adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder {
	final ContactsFriendsListAdapter adapter;

	ContactViewHolder(ContactsFriendsListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatarView;
	TextView nameView;
	public TextView addedView;
	public TextView detailView;
	public LinearLayout containerLayout;
	public Button inviteButton;
}
