package com.fenvelio.gamestrategy.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one favourite guide row's views.
 */
class FavGuideViewHolder {

	TextView nameText;
	TextView descText;
	RelativeLayout itemLayout;

	final FavGuideListAdapter adapter;

	FavGuideViewHolder(FavGuideListAdapter adapter) {
		this.adapter = adapter;
	}
}
