/*
 * Background WeChat login step. It exchanges the stored authorization code for an access token,
 * uses the token and openid to fetch the user profile, and posts that profile JSON to the login
 * activity's handler as message 6. Any exception is caught and logged, so a failure before posting
 * sends no message.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvelio.gamestrategy.http.HttpRequester;

class WeChatLoginRunnable implements Runnable{

	final LoginActivity activity;

	WeChatLoginRunnable(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public void run() {
		try {
			Log.i("LoginActivity","start");
			String tokenUrl="https://api.weixin.qq.com/sns/oauth2/access_token?appid="+LoginActivity.appId+"&secret="+LoginActivity.appSecret+"&code="
					+LoginActivity.wxCode+"&grant_type=authorization_code";
			// A null token reply skips the profile request and sends nothing.
			String result=HttpRequester.get(tokenUrl);
      Log.i("LoginActivity","tokenResult:"+(result!=null));
			if (result!=null) {
				JSONObject json=JSON.parseObject(result);
				String urlWxChatUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token="
						+json.getString("access_token")+
						"&openid="+json.getString("openid");
				String userInfo=HttpRequester.get(urlWxChatUserInfo);
				// From here on, any exception, including one from a failed profile fetch or parse,
				// falls to the catch block.
				JSONObject userJson=JSON.parseObject(userInfo);
				String openId=userJson.getString("openid");
				String nickName=userJson.getString("nickname");
				String sex=userJson.getString("sex");
				Log.i("LoginActivity","before");

				Message msg=new Message();
				msg.obj=userJson;
				msg.what=6;
				activity.handler.sendMessage(msg);

				Log.i("LoginActivity",openId+"***"+nickName+"***"+sex);
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.i("LoginActivity","微信登陆"+e.getMessage());
		}
	}
}
