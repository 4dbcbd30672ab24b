/*
 * Hides FloatGroupSendView's emotion or picture window when a touch starts on the bound view,
 * returning false so the view still handles the touch.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.MotionEvent;
import android.view.View;

class GroupSendTouchListener
    implements android.view.View.OnTouchListener
{

    final FloatGroupSendView owner;

    GroupSendTouchListener(FloatGroupSendView owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            owner.hideEmotionOrPicWindow();
        }
        return false;
    }
}
