package com.fenvelio.gamestrategy.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches one download task row's views.
 */
class DownloadViewHolder {

	TextView nameText;
	ImageView logoView;
	CheckBox startCheck;
	TextView sizeText;
	TextView speedText;
	ProgressBar progressBar;
	ImageView closeButton;

	final DownloadingAdapter adapter;

	DownloadViewHolder(DownloadingAdapter adapter) {
		this.adapter = adapter;
	}
}
