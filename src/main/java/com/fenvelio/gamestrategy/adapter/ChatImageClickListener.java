/*
 * Gives the same tap behaviour as BigPictureClickListener2: it shows the message's image file in
 * the adapter's popup, or in MessageBigPictureActivity.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.MessageBigPictureActivity;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class ChatImageClickListener implements View.OnClickListener {
    ChatImageClickListener(MessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The flag chooses the in-place popup; when it is false, a new activity is started
        // instead.
        if (adapter.avatarClickDisabled) {
            adapter.showBigPicture(message.getFilePath());
        } else {
            Intent intent = new Intent(adapter.context, MessageBigPictureActivity.class);
            intent.putExtra("bitmap", message.getFilePath());
            adapter.context.startActivity(intent);
        }
    }

    final MessageAdapter adapter;
    final ChatMessage message;
}
