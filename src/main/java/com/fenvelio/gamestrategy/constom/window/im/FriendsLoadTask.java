/*
 * Runs on a background thread and loads cached friends and groups into the owning view, then sends
 * message 100 to the view's handler.
 */
package com.fenvelio.gamestrategy.constom.window.im;

class FriendsLoadTask implements Runnable {

	final FloatMyFriendsListView friendsView;
	FriendsLoadTask(FloatMyFriendsListView owner){
		friendsView= owner;
	}


	public void run() {
		while (true) {
			if ((friendsView.released) || (friendsView.position!= 0))
				break;
			// position goes from 0 to 1 on the first pass, so the next check breaks and the body
			// runs at most once.
			friendsView.position += 1;
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			friendsView.friendList = friendsView.friendManager.getUsers();
			friendsView.groupList = friendsView.settingsManager.getGroups();
			if (friendsView.handler != null) {
				friendsView.handler.sendEmptyMessage(100);
			}

		}
		return;


	}
}
