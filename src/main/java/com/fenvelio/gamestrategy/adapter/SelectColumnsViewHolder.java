package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one column row's bottom line, name and right line.
 */
class SelectColumnsViewHolder {

	public ImageView bottomLineView;
	TextView nameView;
	public ImageView rightLineView;
	final SelectColumnsAdapter adapter;

	SelectColumnsViewHolder(SelectColumnsAdapter adapter) {
		this.adapter = adapter;
	}
}
