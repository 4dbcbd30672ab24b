package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.activity.MessageBigPictureActivity;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;

/**
 * Shows a chat picture at full size. Its behaviour matches BigPictureClickListener2.
 */
class ChatImageClickListener implements View.OnClickListener {
    ChatImageClickListener(MessageAdapter paramMessageAdapter, ChatMessage paramChatMessage) {
        adapter = paramMessageAdapter;
        message = paramChatMessage;
    }

    @Override
    public void onClick(View paramView) {
        // When avatarClickDisabled is true, the picture is shown in the adapter's popup and no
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
