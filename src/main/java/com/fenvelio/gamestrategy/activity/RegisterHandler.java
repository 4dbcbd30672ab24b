/*
 * Message code 6 must carry a JSONObject, which is cast and passed to the activity's
 * loginWithWeixinInfo. Every other code only reaches the base handler.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

class RegisterHandler extends Handler
{
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			default:
			break;
			case 6:
			JSONObject info = (JSONObject)message.obj;
			activity.loginWithWeixinInfo(info);
		}
		super.handleMessage(message);
	}
}
