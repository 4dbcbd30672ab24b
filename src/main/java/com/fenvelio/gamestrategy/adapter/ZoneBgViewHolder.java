/*
 * Caches the background and cover image views of one ZoneBgAdapter item.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;

class ZoneBgViewHolder {
	final ZoneBgAdapter adapter;

	ZoneBgViewHolder(ZoneBgAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView backgroundView;
	ImageView coverView;
}
