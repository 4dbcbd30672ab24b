/*
 * Handler for ChatDetailListActivity messages: what 100 refreshes the call timer text, and what
 * 200 scrolls to the newest message and redraws the list. Any other code is ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Handler;
import android.os.Message;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;

class ChatDetailHandler extends Handler {
    final ChatDetailListActivity activity;

    ChatDetailHandler(ChatDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                // Reads the call duration held in GlobalApplication when the message is handled,
                // so each tick shows the latest value.
                activity.callTimeView.setText(CommonUtility.formatterSecond(GlobalApplication.callPhoneTime));
                break;

            case 200:
                // Guards the empty list, where size - 1 would give a selection of -1.
                if (activity.messages.size() > 0)
                    activity.messageList.setSelection(activity.messages.size() - 1);
                activity.messageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
