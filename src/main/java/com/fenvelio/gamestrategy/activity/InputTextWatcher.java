package com.fenvelio.gamestrategy.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the send button only while the input has text; otherwise the image button shows.
 */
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
        if (this.activity.messageEditText.getText().toString().length() > 0) {
            this.activity.sendMsgButton.setVisibility(0);
            // INVISIBLE (4) keeps the layout space, so the buttons swap without shifting the row.
            this.activity.sendImageView.setVisibility(4);
            return;
        }
        this.activity.sendMsgButton.setVisibility(4);
        this.activity.sendImageView.setVisibility(0);
    }
}
