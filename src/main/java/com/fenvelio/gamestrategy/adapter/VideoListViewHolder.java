/*
 * Caches the author, title, duration, thumbnail and count views of one VideoListAdapter row, with
 * its owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoListViewHolder {
	final VideoListAdapter adapter;

	VideoListViewHolder(VideoListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView authorView;
	/** 标题 */
	public TextView titleView;
	/** 时长 */
	public TextView durationView;
	/** 缩略图 */
	public ImageView thumbnailView;
	public TextView countView;
}
