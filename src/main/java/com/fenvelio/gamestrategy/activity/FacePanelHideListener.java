/*
 * Touch listener that hides the chat activity's emotion container on a touch-down while the
 * container is visible.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.MotionEvent;
import android.view.View;

class FacePanelHideListener implements android.view.View.OnTouchListener {
    final ChatDetailListActivity activity;

    FacePanelHideListener(ChatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.emotionContainer.getVisibility() == View.VISIBLE)
            activity.emotionContainer.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
