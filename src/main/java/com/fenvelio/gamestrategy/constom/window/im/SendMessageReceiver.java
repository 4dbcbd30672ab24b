/*
 * Handles three broadcasts for a FloatSendMessageView. "CALL_PHONE_END" hides giftInfoLayout,
 * "CALL_PHONE_TIME" posts message 100 to clockHandler, and "NOTIFY_MSG_LIST" appends a picture
 * message built from the "mImagePath" extra.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.fenvelio.gamestrategy.bean.message.ChatMessage;

/**
 * 描述： 消息接收
 */
class SendMessageReceiver  extends BroadcastReceiver {

    final FloatSendMessageView sendMessageView;

    SendMessageReceiver(FloatSendMessageView sendMessageView) {
        this.sendMessageView = sendMessageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("CALL_PHONE_END".equals(action)) {
            // The null check lets the end broadcast arrive before the layout exists.
            if (sendMessageView.giftInfoLayout != null) {
                sendMessageView.giftInfoLayout.setVisibility(View.GONE);
            }
        } else if ("CALL_PHONE_TIME".equals(action)) {
            // The time is not formatted here; clockHandler's case 100 reads the shared call time
            // and sets the text.
            Message msg = new Message();
            msg.what = 100;
            sendMessageView.clockHandler.sendMessage(msg);

        }else if ("NOTIFY_MSG_LIST".equals(action)) {
            String imagePath = intent.getStringExtra("mImagePath");
            ChatMessage message = new ChatMessage("[图片]", System.currentTimeMillis(), true, "6", "", true, imagePath, "3");
            sendMessageView.addMessage(message);
        }
    }
}
