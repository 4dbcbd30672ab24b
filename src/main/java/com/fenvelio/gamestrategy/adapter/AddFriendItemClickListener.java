/*
 * Click handler for one row of the add-friends list: on click it passes the row user's id,
 * nickname, photo, elevel, level, voice and the stored row position to the adapter's addFriend.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

class AddFriendItemClickListener implements View.OnClickListener {

	final AddFriendsListAdapter adapter;
	final SimpleUser user;
	/**
	 * Fixed when the listener is built, so this is the row index at bind time, not at click time.
	 */
	final int position;

	AddFriendItemClickListener(AddFriendsListAdapter adapter,
			SimpleUser user, int position) {
		this.adapter = adapter;
		this.user = user;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.addFriend(user.getId(), user.getNickname(), user.getPhoto(),
				user.getElevel(), user.getLevel(), user.getVoice(), position);
	}

}
