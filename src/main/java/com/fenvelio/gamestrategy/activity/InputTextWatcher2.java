/*
 * Text watcher for the chat input that swaps the send button and the send image as the text turns
 * non-empty or empty. Only afterTextChanged does any work.
 */
package com.fenvelio.gamestrategy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher2 implements TextWatcher {
    final ChatDetailListActivity activity;

    InputTextWatcher2(ChatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the activity's messageEdit rather than the editable argument, so the watcher must
        // be attached to that same field.
        if (activity.messageEdit.getText().toString().length() > 0) {
            // The hidden button is INVISIBLE, so it keeps its layout space.
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.sendImageView.setVisibility(View.INVISIBLE);
        } else {
            activity.sendButton.setVisibility(View.INVISIBLE);
            activity.sendImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
