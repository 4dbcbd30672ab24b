/*
 * Puts back the still voice icon on a message bubble when a delayed message from a record click
 * listener arrives.
 */
package com.fenvelio.gamestrategy.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dz.guide.qmcs.R;

class RecordPlayHandler extends Handler {
    final MessageAdapter adapter;

    RecordPlayHandler(MessageAdapter adapter) {
        // The no-argument Handler binds to the Looper of the thread that creates it, so that
        // thread must have one.
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // The obj is always the voice TextView whose background the animation was running
        // on.
        TextView voiceText = (TextView) msg.obj;
        // what 1 comes from LeftRecordClickListener and sets the left icon, what 2 comes from
        // RightRecordClickListener and sets the right icon, and any other value changes nothing.
        switch (msg.what) {
            default:
                break;
            case 1: // 动画在这里停止

                voiceText.setBackgroundResource(R.drawable.message_left_record_play_icon);
                break;
            case 2:
                voiceText.setBackgroundResource(R.drawable.message_right_record_play_icon);
                break;
        }
        super.handleMessage(msg);
    }
}
