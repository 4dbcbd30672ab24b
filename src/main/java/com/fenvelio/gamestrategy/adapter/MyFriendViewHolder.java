/*
 * Caches the views of one MyFriendsListAdapter row and a reference to that adapter, so a reused
 * row is refilled without new lookups.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyFriendViewHolder {
    public TextView callText;
    public TextView levelText;
    TextView nameText;
    ImageView avatarImage;
    public LinearLayout layout;

    final MyFriendsListAdapter adapter;

    MyFriendViewHolder(MyFriendsListAdapter adapter) {
        this.adapter = adapter;
    }

}
