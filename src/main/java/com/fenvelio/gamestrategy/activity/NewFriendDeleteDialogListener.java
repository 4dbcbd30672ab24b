/*
 * Click handler for the delete entry of a new-friend popup. It closes the activity's popupWindow
 * first, then deletes the entry at the position captured when the listener was built.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class NewFriendDeleteDialogListener implements View.OnClickListener {
    final NewFriendListActivity newFriendActivity;
    final int position;

    NewFriendDeleteDialogListener(NewFriendListActivity newFriendListActivity, int position) {
        this.newFriendActivity = newFriendListActivity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.newFriendActivity.popupWindow.dismiss();
        this.newFriendActivity.deleteFriend(this.position);
    }
}
