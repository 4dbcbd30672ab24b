package com.fenvelio.gamestrategy.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dz.guide.qmcs.R;

/**
 * Stops the voice playback animation once the delay set by the record click listeners has passed,
 * putting back the static icon.
 */
class RecordPlayHandler extends Handler {
    final MessageAdapter adapter;

    RecordPlayHandler(MessageAdapter paramMessageAdapter) {
        super();
        this.adapter = paramMessageAdapter;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // The obj is always the voice length TextView whose background the animation was running
        // on.
        TextView localTextView = (TextView) paramMessage.obj;
        // what 1 is sent by LeftRecordClickListener and what 2 by RightRecordClickListener, so
        // each side gets its own idle icon. Any other value leaves the view unchanged.
        switch (paramMessage.what) {
            default:
                break;
            case 1: // 动画在这里停止

                localTextView.setBackgroundResource(R.drawable.message_left_record_play_icon);
                break;
            case 2:
                localTextView.setBackgroundResource(R.drawable.message_right_record_play_icon);
                break;
        }
        super.handleMessage(paramMessage);
    }
}
