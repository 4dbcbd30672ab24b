/*
 * Hides the group chat's emotion windows when a touch begins. It always returns false, so the
 * event goes on to the view's own handling.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.MotionEvent;
import android.view.View;

class GroupMessageTouchListener
        implements View.OnTouchListener {

    final FloatOfficalGroupMessageView groupMessageView;

    GroupMessageTouchListener(FloatOfficalGroupMessageView groupMessageView) {
        this.groupMessageView = groupMessageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            groupMessageView.hideEmotionWindows();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        return false;
    }
}
