package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one activity row's views.
 */
class ActivityViewHolder {

	TextView titleView;

	ImageView imageView;

	TextView descView;

	TextView tagView;

	final ActivityListAdapter adapter;

	ActivityViewHolder(ActivityListAdapter adapter) {
		this.adapter = adapter;
	}
}
