package com.fenvelio.gamestrategy.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the emotion panel when a touch begins; returns false so the touched view still handles the
 * event.
 */
class EmotionPanelHideListener implements android.view.View.OnTouchListener {
    final ChatDetailListActivity activity;

    EmotionPanelHideListener(ChatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN, visibility 0 is VISIBLE and 8 is GONE.
        if (event.getAction() == 0 && activity.emotionContainer.getVisibility() == 0)
            activity.emotionContainer.setVisibility(8);
        return false;
    }
}
