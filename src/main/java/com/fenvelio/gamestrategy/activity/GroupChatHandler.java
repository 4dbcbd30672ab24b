/*
 * Handler for the group chat screen that reacts only to message code 200; other codes are ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;

class GroupChatHandler extends Handler {
    final GroupChatDetailListActivity activity;

    GroupChatHandler(GroupChatDetailListActivity groupChatDetailListActivity) {
        this.activity = groupChatDetailListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                // scroll to the newest message and refresh the list
                if (this.activity.messageList.size() > 0) {
                    // size - 1 is the last row, e.g. index 4 for five messages, and an empty list
                    // skips the scroll but still refreshes.
                    this.activity.messageListView.setSelection(this.activity.messageList.size() - 1);
                }
                this.activity.messageAdapter.notifyDataSetChanged();
            default:
        }
    }
}
