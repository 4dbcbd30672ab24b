package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Message 1: the background was saved locally, so it is sent to the server. Message 2: the
 * download failed; the save button works again.
 */
class ZoneBackgroundHandler extends Handler {

	final ZoneBackgroundActivity activity;

	ZoneBackgroundHandler(ZoneBackgroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.submitBackground();
			break;
		case 2:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.saveTextView.setClickable(true);
			Toast.makeText(activity, "背景设置失败!", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
