/*
 * Restores voice bubble icons after playback. what 1 sets the left still icon and what 2 sets the
 * right one on the TextView carried in obj; other codes change nothing.
 */
package com.fenvelio.gamestrategy.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dz.guide.qmcs.R;

class VoicePlayHandler extends Handler {
	final GroupMessageAdapter adapter;

	VoicePlayHandler(GroupMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast runs before the switch, so any message posted here must carry a TextView or
		// null in obj, even for codes that are ignored.
		TextView view = (TextView) msg.obj;
		switch (msg.what) {
		case 1:
			view.setBackgroundResource(R.drawable.message_left_record_play_icon);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.message_right_record_play_icon);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
