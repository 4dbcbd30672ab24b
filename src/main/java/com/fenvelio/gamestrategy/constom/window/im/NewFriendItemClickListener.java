/*
 * Click handler tied to one row position of a FloatNewFriendsListView. It dismisses popupWindow
 * first, then removes the request at the stored position.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;

class NewFriendItemClickListener
        implements View.OnClickListener {

    final FloatNewFriendsListView listView;
    final int position;

    NewFriendItemClickListener(FloatNewFriendsListView view, int position) {
        listView = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        listView.popupWindow.dismiss();
        listView.removeRequest(position);
    }
}
