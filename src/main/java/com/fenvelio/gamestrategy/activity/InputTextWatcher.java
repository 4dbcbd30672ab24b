/*
 * Text watcher for the chat input that swaps two buttons: the send button shows while the field
 * holds any text, and the image button shows when the field is empty.
 */
package com.fenvelio.gamestrategy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    final GroupChatDetailListActivity activity;

    InputTextWatcher(GroupChatDetailListActivity groupChatDetailListActivity) {
        this.activity = groupChatDetailListActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the editable argument, and a single space already
        // counts as text.
        if (this.activity.messageEditText.getText().toString().length() > 0) {
            this.activity.sendMsgButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the layout space, so the buttons swap without shifting the row.
            this.activity.sendImageView.setVisibility(View.INVISIBLE);
            return;
        }
        this.activity.sendMsgButton.setVisibility(View.INVISIBLE);
        this.activity.sendImageView.setVisibility(View.VISIBLE);
    }
}
