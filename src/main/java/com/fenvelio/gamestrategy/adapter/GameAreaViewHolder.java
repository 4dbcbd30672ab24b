/*
 * Holds one area row's text view together with its owning area-selection adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.TextView;

class GameAreaViewHolder {

	TextView textView;
	
	final PopSelectGameAreaAdapter adapter;

	GameAreaViewHolder(PopSelectGameAreaAdapter adapter) {
		this.adapter = adapter;
	}
}
