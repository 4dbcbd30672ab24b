package com.fenvelio.gamestrategy.constom.window.im;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the emotion or picture window on touch down without consuming the event.
 */
class GroupSendTouchListener
    implements android.view.View.OnTouchListener
{

    final FloatGroupSendView owner;

    GroupSendTouchListener(FloatGroupSendView floatgroupsendview)
    {
        owner = floatgroupsendview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if (motionevent.getAction() == 0)
        {
            owner.hideEmotionOrPicWindow();
        }
        motionevent.getAction();
        // Returns false so the touched view still handles the event normally.
        return false;
    }
}
