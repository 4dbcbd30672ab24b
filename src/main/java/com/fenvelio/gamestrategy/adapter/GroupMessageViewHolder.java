package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches the views of one chat message row.
 */
class GroupMessageViewHolder {
	final GroupMessageAdapter adapter;

	GroupMessageViewHolder(GroupMessageAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView statusView;
	public ImageView avatarView;
	ImageView iconView;
	public TextView nameView;
	public TextView contentView;
	TextView voiceView; // 语音消息
	TextView durationView;
	public TextView timeView;
	public ProgressBar progressBar;
	public LinearLayout layout;
}
