/*
 * Caches the icon, arrow, title and subtitle views of one ColumnAdapter row together with its
 * owning adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ColumnViewHolder {
	final ColumnAdapter adapter;

	ColumnViewHolder(ColumnAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView iconView;
	public ImageView arrowView;
	public TextView titleView;
	TextView subtitleView;
}
