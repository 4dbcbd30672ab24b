/*
 * Holds one playing-game row's title and icon views and the adapter that created it.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlayingGameViewHolder {

	TextView titleView;

	ImageView iconView;
	
	final PlayingGameAdapter adapter;

	PlayingGameViewHolder(PlayingGameAdapter adapter) {
		this.adapter = adapter;
	}
}
