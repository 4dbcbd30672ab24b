/*
 * Shows a chat image full size when tapped. If adapter.avatarClickDisabled is set, the adapter's
 * own popup shows the file path; otherwise MessageBigPictureActivity is started from the adapter's
 * context.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.MessageBigPictureActivity;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class BigPictureClickListener2 implements View.OnClickListener {
    BigPictureClickListener2(MessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (adapter.avatarClickDisabled) {
            adapter.showBigPicture(message.getFilePath());
        } else {
            Intent intent = new Intent(adapter.context, MessageBigPictureActivity.class);
            // The extra "bitmap" carries the file path string, not decoded image data.
            intent.putExtra("bitmap", message.getFilePath());
            adapter.context.startActivity(intent);
        }
    }

    final MessageAdapter adapter;
    final ChatMessage message;
}
