package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one circle post row's views.
 */
class CircleMemberViewHolder {

	ImageView headImage;
	TextView nameText;
	TextView levelText;
	TextView timeText;
	TextView contentText;
	ImageView contentImage;
	TextView likeCountText;
	TextView commentCountText;
	TextView shareText;
	TextView reportText;

	final FloatCircleMembersListAdapter adapter;

	CircleMemberViewHolder(FloatCircleMembersListAdapter adapter) {
		this.adapter = adapter;
	}
}
