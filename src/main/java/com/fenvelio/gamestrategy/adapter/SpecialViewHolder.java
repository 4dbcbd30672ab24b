/*
 * Holds one subject row's title and image views and the adapter that created it.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SpecialViewHolder {

	TextView titleView;

	public ImageView imageView;

	final SpecialListAdapter adapter;

	SpecialViewHolder(SpecialListAdapter adapter) {
		this.adapter = adapter;
	}
}
