/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to LoginActivity.wxApi, which
 * calls back a(BaseRequest) or a(BaseResponse). A successful reply during a pending WeChat login
 * stores the returned code in LoginActivity.wxCode and closes the screen; any other result clears
 * the pending flag and shows a toast.
 */
package com.fenvelio.gamestrategy.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.sdk.message.BaseRequest;
import com.tencent.mm.sdk.message.BaseResponse;
import com.tencent.mm.sdk.message.MediaMessage;
import com.tencent.mm.sdk.message.MessageCallback;
import com.tencent.mm.sdk.message.i;
import com.fenvelio.gamestrategy.activity.LoginActivity;

public class WXEntryActivity extends WechatHandlerActivity implements MessageCallback {

	@Override
	public void a(BaseRequest request) {
		// Incoming requests are not processed; the screen simply closes.
		finish();
	}

	@Override
	public void a(BaseResponse resp) {
		// 0 is success, while -4 (denied) and -2 (cancelled) each get their own toast; every other
		// code counts as a failure.
		switch (resp.errCode) {
		case 0:
			if(LoginActivity.wxLoginPending) {
				// The cast to i is done only when a login is pending, and its e field is what the
				// login screen later reads.
				i sendResp = (i) resp;
				LoginActivity.wxCode = sendResp.e;
				Log.i("WXEntryActivity", "sendResp.code received");
				finish();
			} else {
				Toast.makeText(this, "成功!", Toast.LENGTH_LONG).show();
			}
			break;
		case -4:
			LoginActivity.wxLoginPending = false;
			Toast.makeText(this, "被拒绝", Toast.LENGTH_LONG).show();
			break;
		case -2:
			LoginActivity.wxLoginPending = false;
			Toast.makeText(this, "取消!", Toast.LENGTH_LONG).show();
			break;
		default:
			LoginActivity.wxLoginPending = false;
			Toast.makeText(this, "失败!", Toast.LENGTH_LONG).show();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginActivity.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onGetMessageFromWXReq(MediaMessage msg) {
		// Brings this app forward through its own launcher intent.
		Intent iLaunchMyself = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(MediaMessage msg) {
		// Only app-extend payloads are shown, as a short toast of their extInfo.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject extendObject = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, extendObject.extInfo, Toast.LENGTH_SHORT).show();
		}
	}

}
