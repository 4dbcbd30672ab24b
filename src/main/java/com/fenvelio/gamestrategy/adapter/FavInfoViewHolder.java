package com.fenvelio.gamestrategy.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one favourite evaluation row's views.
 */
class FavInfoViewHolder {

	TextView tabText;
	TextView nameText;
	RelativeLayout itemLayout;

	final FavInfoAdapter adapter;

	FavInfoViewHolder(FavInfoAdapter adapter) {
		this.adapter = adapter;
	}
}
