/*
 * Touch listener that hides the chat activity's emotion panel when a touch starts while the panel
 * is visible.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.MotionEvent;
import android.view.View;

class EmotionPanelHideListener implements android.view.View.OnTouchListener {
    final ChatDetailListActivity activity;

    EmotionPanelHideListener(ChatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && activity.emotionContainer.getVisibility() == View.VISIBLE)
            activity.emotionContainer.setVisibility(View.GONE);
        // Returning false lets the touched view go on handling the event itself.
        return false;
    }
}
