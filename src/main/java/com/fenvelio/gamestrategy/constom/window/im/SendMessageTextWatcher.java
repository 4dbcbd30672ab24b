package com.fenvelio.gamestrategy.constom.window.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * After each edit, switches the chat bar between sendButton and sendImageView. Any text in
 * messageEdit shows the button and hides the image, and empty text does the reverse. The other two
 * callbacks do nothing.
 */
class SendMessageTextWatcher implements TextWatcher {

    final FloatSendMessageView sendMessageView;

    SendMessageTextWatcher(FloatSendMessageView sendMessageView) {
        this.sendMessageView = sendMessageView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (sendMessageView.messageEdit.getText().toString().length() > 0) {
            sendMessageView.sendButton.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, lets each view keep its layout space during the swap.
            sendMessageView.sendImageView.setVisibility(View.INVISIBLE);
        } else {
            sendMessageView.sendButton.setVisibility(View.INVISIBLE);
            sendMessageView.sendImageView.setVisibility(View.VISIBLE);
        }
    }
}
