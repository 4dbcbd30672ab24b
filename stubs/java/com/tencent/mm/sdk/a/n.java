// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served: makes the API object.
// WeChat is never reached, so the app is never registered, no request is sent and no intent
// holds an answer: every call reports false and nobody is signed in.
package com.tencent.mm.sdk.a;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.message.BaseRequest;
import com.tencent.mm.sdk.message.MessageCallback;
import com.tencent.mm.sdk.message.MessageHandler;

public class n {

	public static MessageHandler a(Context context, String appId, boolean checkSignature) {
		return new MessageHandler() {
			public boolean handleIntent(Intent intent, MessageCallback callback) {
				return false;
			}

			public boolean handleRequest(BaseRequest request) {
				return false;
			}

			public boolean handleText(String appId) {
				return false;
			}
		};
	}
}
