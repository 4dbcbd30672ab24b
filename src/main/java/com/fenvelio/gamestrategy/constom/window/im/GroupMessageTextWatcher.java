/*
 * After each edit, swaps the group chat's send button and sendMsgText. Any text in messageEditText
 * shows the button and hides the text view, and an empty field does the reverse. The other two
 * callbacks do nothing.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GroupMessageTextWatcher
        implements TextWatcher {

    final FloatOfficalGroupMessageView groupMessageView;

    GroupMessageTextWatcher(FloatOfficalGroupMessageView groupMessageView) {
        this.groupMessageView = groupMessageView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (groupMessageView.messageEditText.getText().toString().length() > 0) {
            groupMessageView.sendMsgButton.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the hidden view's space, so the layout does not shift
            // when the two views swap.
            groupMessageView.sendMsgText.setVisibility(View.INVISIBLE);
        } else {
            groupMessageView.sendMsgButton.setVisibility(View.INVISIBLE);
            groupMessageView.sendMsgText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged
            (
                    CharSequence s, int start, int before, int count) {
    }
}
