package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.MessageBigPictureActivity;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

/**
 * Shows a picture message at full size, either in the adapter's popup or in its own activity.
 */
class BigPictureClickListener2 implements View.OnClickListener {
    BigPictureClickListener2(MessageAdapter paramMessageAdapter, ChatMessage paramChatMessage) {
        adapter = paramMessageAdapter;
        message = paramChatMessage;
    }

    @Override
    public void onClick(View paramView) {
        // When avatarClickDisabled is true, the picture is shown in place in a popup and no
        // activity is started.
        if (adapter.avatarClickDisabled) {
            adapter.showBigPicture(message.getFilePath());
        } else {
            Intent localIntent = new Intent(adapter.context, MessageBigPictureActivity.class);
            localIntent.putExtra("bitmap", message.getFilePath());
            adapter.context.startActivity(localIntent);
        }
    }

    final MessageAdapter adapter;
    final ChatMessage message;
}
