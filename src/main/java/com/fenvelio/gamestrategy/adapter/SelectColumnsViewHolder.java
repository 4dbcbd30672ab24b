package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one column row's icon, name and check icon.
 */
class SelectColumnsViewHolder {

	public ImageView iconView;
	TextView nameView;
	public ImageView checkIcon;
	final SelectColumnsAdapter adapter;

	SelectColumnsViewHolder(SelectColumnsAdapter adapter) {
		this.adapter = adapter;
	}
}
