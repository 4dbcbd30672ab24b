/*
 * Click listener whose onClick does nothing; it only keeps a reference to its adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

class SelectFriendsEmptyListener implements View.OnClickListener {

	final SelectFriendsListAdapter adapter;

	SelectFriendsEmptyListener(SelectFriendsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
