package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one completed download row's views.
 */
class DownloadViewHolder2 {

	TextView appNameText;
	ImageView logoImage;
	Button openButton;
	CheckBox selectCheckBox;

	final DownloadCompletedAdapter adapter;

	DownloadViewHolder2(DownloadCompletedAdapter adapter) {
		this.adapter = adapter;
	}
}
