package com.fenvelio.gamestrategy.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the emotion panel on touch-down without consuming the event, so the view still handles it.
 */
class PanelDismissTouchListener implements View.OnTouchListener {
    final GroupChatDetailListActivity activity;

    PanelDismissTouchListener(GroupChatDetailListActivity groupChatDetailListActivity) {
        this.activity = groupChatDetailListActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0 && this.activity.emotionContainer.getVisibility() == 0) {
            this.activity.emotionContainer.setVisibility(8);
        }
        return false;
    }
}
