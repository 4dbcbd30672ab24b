/*
 * A broadcast receiver that reloads a FloatMyFriendsListView's friends when it gets the
 * FRIEND_CHANGE action; every other action is ignored.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FriendChangeReceiver extends BroadcastReceiver
{
	final FloatMyFriendsListView listView;

	FriendChangeReceiver(FloatMyFriendsListView listView)
	{
		this.listView = listView;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// equals is called on the constant, so a null action is safe and ignored.
		if("FRIEND_CHANGE".equals(action))
			listView.loadFriends();
	}
}
