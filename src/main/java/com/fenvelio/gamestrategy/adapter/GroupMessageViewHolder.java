/*
 * Holds the views of one chat message row for GroupMessageAdapter: avatar, name, time, system
 * line, picture, voice bubble and its length, a send-failure marker, a progress bar and the
 * layout.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class GroupMessageViewHolder {
	final GroupMessageAdapter adapter;

	GroupMessageViewHolder(GroupMessageAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView pictureView;
	public ImageView sendFailView;
	ImageView avatarView;
	public TextView nameView;
	public TextView lengthView;
	TextView voiceView; // 语音消息
	TextView timeView;
	public TextView systemView;
	public ProgressBar progressBar;
	public LinearLayout layout;
}
