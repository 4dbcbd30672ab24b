package org.fenvavia.ngn;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the fenvavia SIP/VoIP SDK, which is not served: the base
 * Application, which keeps the application context for the stack's broadcasts.
 */
public class NgnApplication extends Application {
	private static NgnApplication sInstance;

	public NgnApplication() {
		sInstance = this;
	}

	public static Context getContext() {
		return sInstance;
	}
}
