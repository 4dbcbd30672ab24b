package com.fenvelio.gamestrategy.constom.window.im;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Switches between the send button and the send text as the message box becomes empty or
 * non-empty.
 */
class GroupSendTextWatcher
    implements TextWatcher
{

    final FloatGroupSendView owner;

    GroupSendTextWatcher(FloatGroupSendView owner)
    {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The owner's edit text is read instead of the editable argument passed in.
        if (owner.messageEditText.getText().toString().length() > 0)
        {
            // 0 is VISIBLE and 4 is INVISIBLE, so the other view keeps its layout space.
            owner.sendMsgBtn.setVisibility(0);
            owner.sendMsgText.setVisibility(4);
            return;
        } else
        {
            owner.sendMsgBtn.setVisibility(4);
            owner.sendMsgText.setVisibility(0);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
