package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one recent conversation row's views.
 */
class RecentConversationViewHolder {

	TextView titleView;
	ImageView avatarView;
	public TextView nameView;
	TextView contentView;
	TextView timeView;
	public ImageView iconView;
	
	final RecentConversationAdapter adapter;

	RecentConversationViewHolder(RecentConversationAdapter adapter) {
		this.adapter = adapter;
	}
}
