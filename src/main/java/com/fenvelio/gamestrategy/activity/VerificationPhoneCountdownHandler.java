package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 shows the seconds left on the get-code button; message 2 ends the countdown and
 * enables the button again.
 */
class VerificationPhoneCountdownHandler extends Handler {

	final VerificationOfPhoneActivity activity;

	VerificationPhoneCountdownHandler(VerificationOfPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.updateCountdown(activity.countdown);
			break;
		case 2:
			activity.countdown = 0;
			activity.resetCountdown();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
