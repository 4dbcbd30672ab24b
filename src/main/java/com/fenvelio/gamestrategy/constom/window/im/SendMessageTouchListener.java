/*
 * Hides the emotion or picture windows of a FloatSendMessageView as soon as a touch begins. It
 * returns false so the touched view still handles the event.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.MotionEvent;
import android.view.View;

class SendMessageTouchListener implements View.OnTouchListener {

    final FloatSendMessageView sendMessageView;

    SendMessageTouchListener(FloatSendMessageView sendMessageView) {
        this.sendMessageView   = sendMessageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            sendMessageView.hideEmotionOrPicWindows();
        }
        return false;
    }
}
