package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs player commands on the background event thread. Message 0 starts playback of playUrl,
 * first waiting for a previous playback to end, and resumes at the last saved position.
 */
class EventHandler extends Handler {
	final VideoViewPlayingActivity activity;

	EventHandler(VideoViewPlayingActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Checked under the lock that the end of playback sets it under, so that end cannot
			// fall between the check and the wait.
			synchronized (activity.lock) {
				if (activity.playerStatus != PLAYER_STATUS.PLAYER_IDLE) {
					try {
						activity.lock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			activity.videoView.setVideoPath(activity.playUrl);
			if (activity.lastPosition > 0) {
				activity.videoView.seekTo(activity.lastPosition);
				activity.lastPosition = 0;
			}
			activity.videoView.start();
			activity.playerStatus = PLAYER_STATUS.PLAYER_PREPARING;
			break;
		default:
			break;
		}
	}
}
