/*
 * Click handler for the delete entry of a friend-list popup. It closes the activity's popupWindow
 * first, then deletes the friend at the position captured when the listener was built.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class FriendDeleteDialogListener implements View.OnClickListener {
    final MyFriendListActivity friendListActivity;
    final int position;

    FriendDeleteDialogListener(MyFriendListActivity myFriendListActivity, int position) {
        this.friendListActivity = myFriendListActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.friendListActivity.popupWindow.dismiss();
        this.friendListActivity.deleteFriend(this.position);
    }
}
