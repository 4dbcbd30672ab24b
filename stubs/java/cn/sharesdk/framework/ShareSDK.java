// Stand-in for ShareSDK (cn.sharesdk), which is not served: the SDK holds no sessions, so
// starting and stopping it changes nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK() {
	}

	public static void stopSDK(Context context) {
	}
}
