/*
 * Drives the friends view's refresh cycle. Message 100 redraws both lists from loaded data and
 * schedules message 200 half a second later. Message 200 then calls loadFriends and loadGroups.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.os.Handler;
import android.os.Message;

class FriendsRefreshHandler extends Handler {

	final FloatMyFriendsListView friendsView;

	FriendsRefreshHandler(FloatMyFriendsListView owner){
		friendsView =owner;
	}

	public void handleMessage(Message msg){

		//刷新好友数据
		switch (msg.what){
			case 100:
				friendsView.refreshFriendList();
				friendsView.refreshGroupList();
				if (friendsView.handler != null){
					friendsView.handler.sendEmptyMessageDelayed(200,500L);

				}
				break;
			case 200:
				friendsView.loadFriends();
				friendsView.loadGroups();
		}
	}
}
