package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.message.ChatMessage;

/**
 * Resends a chat message whose send failed, using the adapter's resend logic.
 */
class ResendClickListener implements View.OnClickListener {
    ResendClickListener(MessageAdapter paramMessageAdapter, ChatMessage paramChatMessage) {
        adapter = paramMessageAdapter;
        message = paramChatMessage;
    }

    @Override
    public void onClick(View paramView) {
        adapter.resendMessage(message);
    }

    final MessageAdapter adapter;
    final ChatMessage message;
}
