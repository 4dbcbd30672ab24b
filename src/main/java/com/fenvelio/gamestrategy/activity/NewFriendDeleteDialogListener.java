package com.fenvelio.gamestrategy.activity;

import android.view.View;

class NewFriendDeleteDialogListener implements View.OnClickListener {
    final NewFriendListActivity newFriendActivity;
    final int position;

    NewFriendDeleteDialogListener(NewFriendListActivity newFriendListActivity, int i) {
        this.newFriendActivity = newFriendListActivity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.newFriendActivity.popupWindow.dismiss();
        this.newFriendActivity.deleteFriend(this.position);
    }
}
