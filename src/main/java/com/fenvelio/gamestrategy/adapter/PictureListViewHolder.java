/*
 * Caches one picture-list row's title, count and icon views, together with the adapter that owns
 * it.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PictureListViewHolder {

	public TextView countView;
	
	TextView titleView;
	
	public ImageView iconView;
	
	final PictureListAdapter adapter;

	PictureListViewHolder(PictureListAdapter adapter) {
		this.adapter = adapter;
	}
}
