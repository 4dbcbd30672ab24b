/*
 * Runs upload outcomes on the handler's thread for ReleasePostsActivity. Message what 1 goes on to
 * releasePost. Message what 2 shows a failure toast and makes the send button clickable again so
 * the user can retry. Other codes do nothing.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReleasePostsHandler extends Handler {
    final ReleasePostsActivity activity;

    ReleasePostsHandler(ReleasePostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.releasePost();
                break;
            case 2:
                Toast.makeText(activity, "发帖失败!", Toast.LENGTH_SHORT).show();
                activity.sendButton.setClickable(true);
                break;
        }
        super.handleMessage(msg);
    }
}
