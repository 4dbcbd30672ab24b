/*
 * Caches one played-game row's title, icon and action button, plus the adapter that created the
 * holder.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PlayGameViewHolder {

	TextView titleView;

	ImageView iconView;

	public Button actionButton;
	
	final PersonPlayGameAdapter adapter;

	PlayGameViewHolder(PersonPlayGameAdapter adapter) {
		this.adapter = adapter;
	}
}
