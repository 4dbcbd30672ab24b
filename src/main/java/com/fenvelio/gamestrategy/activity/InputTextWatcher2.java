package com.fenvelio.gamestrategy.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Swaps the send button and the image button so exactly one shows, depending on whether the input
 * has text.
 */
class InputTextWatcher2 implements TextWatcher {
    final ChatDetailListActivity activity;

    InputTextWatcher2(ChatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.messageEdit.getText().toString().length() > 0) {
            // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the hidden button keeps its layout
            // space.
            activity.sendButton.setVisibility(0);
            activity.sendImageView.setVisibility(4);
        } else {
            activity.sendButton.setVisibility(4);
            activity.sendImageView.setVisibility(0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
