/*
 * Handles a tap on a friends-list popup item: it dismisses the popup, then removes the friend at
 * the position captured at construction.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;

class PopupItemClickListener implements android.view.View.OnClickListener
{
	final FloatMyFriendsListView listView;
	final int position;

	PopupItemClickListener(FloatMyFriendsListView listView, int position)
	{
		this.listView = listView;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		listView.popupWindow.dismiss();
		listView.removeFriendAt(position);
	}
}
