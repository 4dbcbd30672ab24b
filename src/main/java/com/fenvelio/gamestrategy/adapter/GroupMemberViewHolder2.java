/*
 * Caches the views of one group-member row (container, avatar, name, subtitle and call view), plus
 * the adapter that created it.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class GroupMemberViewHolder2 {

	public LinearLayout container;
	
	public TextView subtitleView;

	public TextView callView;

	ImageView avatarView;

	TextView nameView;
	
	final OfficalGroupInfoMemberAdapter adapter;

	GroupMemberViewHolder2(OfficalGroupInfoMemberAdapter adapter) {
		this.adapter = adapter;
	}
}
