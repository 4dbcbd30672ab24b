/*
 * Forwards every message, whatever its what code, to ScratchActivity.handleScratchMessage on the
 * handler's thread.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;

class ScratchHandler extends Handler {
    final ScratchActivity activity;

    ScratchHandler(ScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.handleScratchMessage();
        super.handleMessage(msg);
    }
}
