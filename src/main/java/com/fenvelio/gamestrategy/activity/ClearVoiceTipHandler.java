/*
 * Runs on the thread whose looper it was built with and, on message 100, hides the voice chat
 * activity's warning text and empties it; every other message code is ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClearVoiceTipHandler extends Handler {
    final GroupVoiceChatActivity activity;

    ClearVoiceTipHandler(GroupVoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            activity.warnMsgTv.setVisibility(View.INVISIBLE);
            activity.warnMsgTv.setText("");
            break;
        default:
            break;
        }
    }
}
