package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one comment row for reuse.
 */
class CommentViewHolder {
	final CommentsAdapter adapter;

	CommentViewHolder(CommentsAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView floorView;
	TextView nameView;
	TextView levelView;
	TextView timeView;
	TextView deviceView;
	TextView contentView;
	TextView likeCountView;
	TextView statusView;
	TextView replyCountView;
	ImageView avatarView;
	ImageView likeImageView;
}
