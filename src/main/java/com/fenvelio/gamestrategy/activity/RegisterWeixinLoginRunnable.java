/*
 * Performs the Weixin OAuth exchange and hands the result to RegisterActivity. run builds the
 * access-token URL from the activity's app id, secret and stored authorization code, fetches it
 * with HttpRequester.get, and reads access_token and openid. It then fetches the user-info
 * endpoint with those two values. The parsed user-info JSONObject is sent as message 6 to the
 * activity's handler. A null token response sends nothing, and any exception is only logged.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.http.HttpRequester;

class RegisterWeixinLoginRunnable implements Runnable {
	final RegisterActivity activity;

	RegisterWeixinLoginRunnable(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Log.i("LoginActivity", "start");

			String accessTokenURLStr = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
					+ RegisterActivity.WX_APP_ID
					+ "&secret="
					+ RegisterActivity.WX_APP_SECRET
					+ "&code="
					+ RegisterActivity.wxExtra
					+ "&grant_type=authorization_code";

			String tokenResult = HttpRequester.get(accessTokenURLStr);

			// the token response carries the access token, so only its presence is logged
			Log.i("LoginActivity", "tokenResult:" + (tokenResult != null ? "received" : "null"));
			if (tokenResult != null) {
				JSONObject rootJson = JSON.parseObject(tokenResult);

				String grantAccessToken = rootJson.getString("access_token");
				String openID = rootJson.getString("openid");

				String grantUserNameStr = "https://api.weixin.qq.com/sns/userinfo?access_token="
						+ grantAccessToken + "&openid=" + openID;

				// The user-info response is parsed without a null check; if parsing fails, the
				// catch block below only logs it.
				JSONObject userNameJson = JSON.parseObject(HttpRequester.get(grantUserNameStr));

				String openId = userNameJson.getString("openid");
				String nickname = userNameJson.getString("nickname");
				String sex = userNameJson.getString("sex");

				Log.i("LoginActivity", "before");

				Message message = new Message();
				message.obj = userNameJson;
				message.what = 6;
				// Code 6 is the value the activity's handler must recognise in order to consume
				// this JSONObject.
				activity.handler.sendMessage(message);

				Log.i("LoginActivity", openId + "***" + nickname + "***" + sex);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.i("LoginActivity", "微信登陆" + ex.getMessage());
		}
	}
}
