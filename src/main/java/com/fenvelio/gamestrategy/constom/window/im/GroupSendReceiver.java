/*
 * Receives broadcasts for FloatGroupSendView. CALL_PHONE_END hides the owner's gift info layout
 * when it exists. NOTIFY_MSG_LIST appends an image chat message built from the mImagePath extra
 * and the current time. Other actions are ignored.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvelio.gamestrategy.bean.message.ChatMessage;

class GroupSendReceiver extends BroadcastReceiver
{

    final FloatGroupSendView owner;

    GroupSendReceiver(FloatGroupSendView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("CALL_PHONE_END".equals(action))
        {
            if (owner.giftInfoLayout != null)
            {
                owner.giftInfoLayout.setVisibility(View.GONE);
            }
        } else if ("NOTIFY_MSG_LIST".equals(action))
        {
            String imagePath = intent.getStringExtra("mImagePath");
            // The message text is a fixed label; the image path from the extra is passed as the
            // seventh constructor argument.
            owner.appendMessage(new ChatMessage("[\u56FE\u7247]", System.currentTimeMillis(), true, "6", "", true, imagePath, "3"));
        }
    }
}
