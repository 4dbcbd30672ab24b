/*
 * Switches FloatGroupSendView between its send button and its send text as the message field is
 * edited. Any text shows the button and an empty field shows the text. Of the three callbacks,
 * only afterTextChanged acts.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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
        // The check reads owner.messageEditText directly rather than the editable argument.
        if (owner.messageEditText.getText().toString().length() > 0)
        {
            // INVISIBLE, not GONE, so the other view keeps its layout space.
            owner.sendMsgBtn.setVisibility(View.VISIBLE);
            owner.sendMsgText.setVisibility(View.INVISIBLE);
            return;
        } else
        {
            owner.sendMsgBtn.setVisibility(View.INVISIBLE);
            owner.sendMsgText.setVisibility(View.VISIBLE);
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
