/*
 * Click listener that keeps a reference to the AddFriendsListAdapter it is created with.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

//游戏玩友按钮点击事件
class AddFriendsClickListener implements View.OnClickListener {
	
	final AddFriendsListAdapter adapter;
	
	AddFriendsClickListener(AddFriendsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
	}
}
