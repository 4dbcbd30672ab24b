/*
 * Forwards message 6 to LoginActivity.handleLogin with the message object cast to a fastjson
 * JSONObject, ignores other codes, and runs the base handler afterwards.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;

class LoginMessageHandler extends Handler {
    final LoginActivity activity;

    LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 6:
            JSONObject object = (JSONObject) msg.obj;
            activity.handleLogin(object);
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
