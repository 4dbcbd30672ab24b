/*
 * Caches one recent-conversation row's title, avatar, unread count, time, content and send-state
 * views, plus the adapter that owns them.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecentConversationViewHolder {

	TextView titleView;
	ImageView avatarView;
	public TextView unreadView;
	TextView timeView;
	TextView contentView;
	public ImageView sendStateView;
	
	final RecentConversationAdapter adapter;

	RecentConversationViewHolder(RecentConversationAdapter adapter) {
		this.adapter = adapter;
	}
}
