package com.fenvelio.gamestrategy.util;

import android.util.Log;

import com.fenvelio.gamestrategy.config.GlobalApplication;

/**
 * Debug log: writes to logcat only when the app runs in debug mode (string is_debug = "Y").
 */
public class BDebug {

	public static void d(String tag, String msg) {
		if (GlobalApplication.isDebug)
			Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (GlobalApplication.isDebug)
			Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (GlobalApplication.isDebug)
			Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (GlobalApplication.isDebug)
			Log.e(tag, String.valueOf(msg));
	}
}
