package com.fenvelio.gamestrategy.activity;

import android.view.View;

/**
 * The player holds one video, so "previous" plays it again from the start.
 */
class PrevClickListener implements View.OnClickListener {
	final VideoViewPlayingActivity activity;

	PrevClickListener(VideoViewPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.playerStatus != PLAYER_STATUS.PLAYER_IDLE) {
			activity.videoView.seekTo(0);
		}
	}
}
