package com.fenvelio.gamestrategy.constom.window.im;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler that hides and clears the warning message on message 100.
 */
class GroupVoiceHandler extends Handler
{

    final FloatGroupVoiceView owner;

    GroupVoiceHandler(FloatGroupVoiceView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 100: 
            // GONE, so the warning gives up its layout space as well as being cleared.
            owner.warnMsgView.setVisibility(View.GONE);
            owner.warnMsgView.setText("");
            return;
        }
    }
}
