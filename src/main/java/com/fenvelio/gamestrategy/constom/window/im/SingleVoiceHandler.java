/*
 * Updates FloatSingleVoiceView's centre title from handler messages: what 100 sets it to
 * message.obj's string, and any other code is ignored.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.os.Handler;
import android.os.Message;

class SingleVoiceHandler extends Handler
{

    final FloatSingleVoiceView owner;

    SingleVoiceHandler(FloatSingleVoiceView owner)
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
            // For code 100, obj must be non-null because toString is called on it.
            owner.titleCenterText.setText(message.obj.toString());
            return;
        }
    }
}
