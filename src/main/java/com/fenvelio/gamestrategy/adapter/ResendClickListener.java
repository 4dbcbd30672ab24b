/*
 * Passes the message bound to this row to MessageAdapter.resendMessage when the view is tapped;
 * the adapter does the actual resend.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class ResendClickListener implements View.OnClickListener {
    ResendClickListener(MessageAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.resendMessage(message);
    }

    final MessageAdapter adapter;
    final ChatMessage message;
}
