/*
 * In select mode only, opens a big message window for the user at this row; outside select mode a
 * tap does nothing.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;

class MessageListClickListener implements View.OnClickListener {
    MessageListClickListener(MessageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isSelectMode) {
            // The entry is cast to SimpleUser, so in select mode every entry must be one.
            SimpleUser user = (SimpleUser) adapter.messages.get(position);
            MessageWindowManager.createBigWindow(adapter.context, "", user , "", "", 2, true);
        }
    }

    final MessageListAdapter adapter;
    final int position;
}
