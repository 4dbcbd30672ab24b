/*
 * Listens for "NOTIFY_MSG_LIST" broadcasts and appends a picture message, built from the
 * "mImagePath" extra, to a FloatOfficalGroupMessageView. Other actions are ignored.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvelio.gamestrategy.bean.message.ChatMessage;

/**
 * 描述： 消息接收
 */
class GroupMessageReceiver  extends BroadcastReceiver {

    final FloatOfficalGroupMessageView groupMessageView;

    GroupMessageReceiver(FloatOfficalGroupMessageView groupMessageView) {
        this.groupMessageView = groupMessageView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String imagePath;
        if ("NOTIFY_MSG_LIST".equals(intent.getAction())) {
            imagePath = intent.getStringExtra("mImagePath");
            // The text is "[图片]" and the timestamp is the time of receipt. The remaining
            // constructor flags and codes are fixed values.
            ChatMessage message = new ChatMessage("[图片]", System.currentTimeMillis(), true, "6", "", true, imagePath, "3");
            groupMessageView.addMessage(message);
        }

    }
}
