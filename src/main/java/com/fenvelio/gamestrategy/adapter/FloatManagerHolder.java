package com.fenvelio.gamestrategy.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one installed package row's views.
 */
class FloatManagerHolder {

	TextView nameText;
	TextView descText;
	ImageView logoImage;
	CheckBox selectBox;

	final FloatManagerAdapter adapter;

	FloatManagerHolder(FloatManagerAdapter adapter) {
		this.adapter = adapter;
	}
}
