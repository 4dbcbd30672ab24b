package com.fenvelio.gamestrategy.adapter;

import android.widget.TextView;

/**
 * Caches a game zone row's text view.
 */
class GameAreaItemHolder {

	TextView zoneText;

	final GameAreaAdapter adapter;

	GameAreaItemHolder(GameAreaAdapter adapter) {
		this.adapter = adapter;
	}
}
