/*
 * When a touch starts while FloatGroupSendView's emotion or picture window is up, this listener
 * removes window 1 and clears both showing flags together.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.MotionEvent;
import android.view.View;

import com.fenvelio.gamestrategy.util.windowmanger.ShowEmotionOrPicWindowManager;

class EmotionDismissTouchListener
    implements android.view.View.OnTouchListener
{

    final FloatGroupSendView owner;

    EmotionDismissTouchListener(FloatGroupSendView owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN && (owner.emotionShowing || owner.picShowing))
        {
            ShowEmotionOrPicWindowManager.removeBigWindwow(owner.context, 1, true, false);
            owner.picShowing = false;
            owner.emotionShowing = false;
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it. Only
        // ACTION_DOWN acts, so one gesture removes the window at most once.
        return false;
    }
}
