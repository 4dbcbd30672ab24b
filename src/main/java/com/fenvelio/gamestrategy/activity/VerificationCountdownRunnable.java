package com.fenvelio.gamestrategy.activity;

/**
 * Counts 60 seconds down on its own thread, posting message 1 each second and message 2 at zero.
 * An interrupt ends it without posting.
 */
class VerificationCountdownRunnable implements Runnable {

	final VerificationOfPhoneActivity activity;

	VerificationCountdownRunnable(VerificationOfPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown = 60;
		try {
			while (activity.countdown > 0) {
				activity.handler.sendEmptyMessage(1);
				Thread.sleep(1000);
				activity.countdown--;
			}
		} catch (InterruptedException e) {
			return;
		}
		activity.handler.sendEmptyMessage(2);
	}
}
