/*
 * Broadcast receiver tied to one ChatDetailListActivity that hides the activity's call status
 * layout when a broadcast with action CALL_PHONE_END arrives.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class CallEndReceiver extends BroadcastReceiver {
    final ChatDetailListActivity activity;

    CallEndReceiver(ChatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, and so is the broadcast when the layout field is still
        // null.
        if ("CALL_PHONE_END".equals(intent.getAction()) && activity.callStatusLayout != null)
            activity.callStatusLayout.setVisibility(View.GONE);
    }
}
