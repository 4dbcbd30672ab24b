/*
 * Closes the emotion or picture window when a touch starts, if either static flag says one is
 * open, and then clears both flags so they match the screen.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.MotionEvent;
import android.view.View;

import com.fenvelio.gamestrategy.util.windowmanger.ShowEmotionOrPicWindowManager;

class EmotionPanelTouchListener implements View.OnTouchListener {

    final FloatSendMessageView sendMessageView;

    EmotionPanelTouchListener(FloatSendMessageView sendMessageView) {
        this.sendMessageView   = sendMessageView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (FloatSendMessageView.emotionWindowShown || FloatSendMessageView.picWindowShown) {
                ShowEmotionOrPicWindowManager.removeBigWindwow(sendMessageView.context,1,true,false);
                FloatSendMessageView.picWindowShown = false;
                FloatSendMessageView.emotionWindowShown = false;
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
