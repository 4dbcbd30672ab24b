/*
 * Touch listener that hides the emotion container on a finger-down while it is visible. It returns
 * false so the touch is not consumed and the touched view still handles it.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.MotionEvent;
import android.view.View;

class PanelDismissTouchListener implements View.OnTouchListener {
    final GroupChatDetailListActivity activity;

    PanelDismissTouchListener(GroupChatDetailListActivity groupChatDetailListActivity) {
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
