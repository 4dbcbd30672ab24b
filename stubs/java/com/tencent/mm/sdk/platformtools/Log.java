// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: its log goes to logcat.
package com.tencent.mm.sdk.platformtools;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
