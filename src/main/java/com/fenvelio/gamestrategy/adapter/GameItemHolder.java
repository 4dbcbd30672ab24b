package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one game row's views.
 */
class GameItemHolder {

	TextView nameText;
	TextView rankText;
	TextView sizeText;
	ImageView logoImage;
	ImageView arrowImage;
	ImageView typeImage;
	RatingBar ratingBar;
	TextView openBtn;
	TextView openDescText;
	TextView descText;
	RelativeLayout actionLayout;

	final GameAdapter adapter;

	GameItemHolder(GameAdapter adapter) {
		this.adapter = adapter;
	}
}
