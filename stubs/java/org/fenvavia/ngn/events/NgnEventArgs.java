package org.fenvavia.ngn.events;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import org.fenvavia.ngn.NgnApplication;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: base of the stack's events, sent as
 * broadcasts with the event in EXTRA_EMBEDDED.
 */
public abstract class NgnEventArgs implements Parcelable {
	public static final String EXTRA_EMBEDDED = "EXTRA_EMBEDDED";

	public int describeContents() {
		return 0;
	}

	/**
	 * Broadcasts this event from the main thread, later than the call that caused it, as a network
	 * answer would arrive.
	 */
	public void post(final String action) {
		final Context context = NgnApplication.getContext();
		if (context == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Intent intent = new Intent(action);
				intent.putExtra(EXTRA_EMBEDDED, NgnEventArgs.this);
				context.sendBroadcast(intent);
			}
		});
	}
}
