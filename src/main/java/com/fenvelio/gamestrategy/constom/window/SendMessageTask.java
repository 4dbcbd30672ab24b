/*
 * Result handler for a chat message sent from the floating chat view. When the call succeeds but
 * the head status is 901, it clears the stored session key and login flag. The base handler runs
 * in every case.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.SendMsgRequestTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

class SendMessageTask extends SendMsgRequestTask {
    final FloatUserSendMessageView sendView;

    SendMessageTask(FloatUserSendMessageView owner, Context context, View loadingView, boolean showDialog, String toUid, String content)
    {
        super(context, loadingView, showDialog, toUid, content);
        sendView = owner;
    }

    @Override
	public void handleResponse(boolean successed, Data<Body> data, String msg)
    {
        // The outer check needs success and a non-200 status; only then is 901 tested.
        if(successed && 200 != data.getHead().getSt())
        if(901 == data.getHead().getSt()) {
        	PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
        	PreferenceUtils.setBooleanValue("hasLogin", false);
        }
        super.handleResponse(successed, data, msg);
    }

    @Override
	public void onPost(boolean successed, Object result, String msg)
    {
        handleResponse(successed, (Data)result, msg);
    }
}
