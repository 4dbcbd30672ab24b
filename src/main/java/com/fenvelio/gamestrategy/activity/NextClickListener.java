package com.fenvelio.gamestrategy.activity;

import android.view.View;

/**
 * The player holds one video and there is none after it, so "next" closes the player.
 */
class NextClickListener implements View.OnClickListener {
	final VideoViewPlayingActivity activity;

	NextClickListener(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
