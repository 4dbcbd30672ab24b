/*
 * Touch listener that, on ACTION_DOWN, collapses the emotion container with GONE if it is showing.
 * It never consumes the event, so the view under the finger still receives it.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.MotionEvent;
import android.view.View;

class PanelHideTouchListener implements View.OnTouchListener {
    final GroupChatDetailListActivity activity;

    PanelHideTouchListener(GroupChatDetailListActivity groupChatDetailListActivity) {
        this.activity = groupChatDetailListActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.activity.emotionContainer.getVisibility() == View.VISIBLE) {
            this.activity.emotionContainer.setVisibility(View.GONE);
        }
        return false;
    }
}
