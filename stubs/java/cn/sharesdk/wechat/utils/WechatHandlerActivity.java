// Stand-in for ShareSDK's WeChat utils (cn.sharesdk), which is not served: the activity WeChat
// calls back into; subclasses get the messages WeChat sends.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

import com.tencent.mm.sdk.message.MediaMessage;

public class WechatHandlerActivity extends Activity {

	public void onGetMessageFromWXReq(MediaMessage msg) {
	}

	public void onShowMessageFromWXReq(MediaMessage msg) {
	}
}
