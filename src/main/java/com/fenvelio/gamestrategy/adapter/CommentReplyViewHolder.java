/*
 * Caches the name, floor, time, content and avatar views of one CommentsAdapter reply row, plus
 * its container layout and owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CommentReplyViewHolder {
	final CommentsAdapter adapter;

	CommentReplyViewHolder(CommentsAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView floorView;
	TextView timeView;
	TextView contentView;
	ImageView avatarView;
	public RelativeLayout containerLayout;
}
