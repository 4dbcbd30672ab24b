/*
 * Broadcast receiver that makes its MyFriendListActivity reload friends when an intent with action
 * "FRIEND_CHANGE" arrives; intents with any other action, or none, are ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FriendChangeReceiver extends BroadcastReceiver {
    final MyFriendListActivity activity;

    FriendChangeReceiver(MyFriendListActivity myFriendListActivity) {
        this.activity = myFriendListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("FRIEND_CHANGE".equals(intent.getAction())) {
            this.activity.loadFriends();
        }
    }
}
