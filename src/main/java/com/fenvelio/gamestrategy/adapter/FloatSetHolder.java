package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one clock row's views.
 */
class FloatSetHolder {

	TextView timeText;
	ImageView deleteImage;

	final FloatSetListAdapter adapter;

	FloatSetHolder(FloatSetListAdapter adapter) {
		this.adapter = adapter;
	}
}
