/*
 * Caches the views of one CommentsAdapter comment row, covering author details, text and image
 * content, counters and the like, delete, share and report controls, with the owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	final CommentsAdapter adapter;

	CommentViewHolder(CommentsAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView likeCountView;
	TextView deleteView;
	TextView shareView;
	TextView nameView;
	TextView commentCountView;
	TextView levelView;
	TextView timeView;
	TextView reportView;
	TextView contentView;
	ImageView avatarView;
	ImageView contentImageView;
}
