package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one recommended app row's views.
 */
class RecommendAppViewHolder {

	TextView titleView;
	public Button actionButton;
	ImageView iconView;
	final RecommendAppAdapter adapter;

	RecommendAppViewHolder(RecommendAppAdapter adapter) {
		this.adapter = adapter;
	}
}
