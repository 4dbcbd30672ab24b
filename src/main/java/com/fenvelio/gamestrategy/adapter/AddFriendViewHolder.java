/*
 * Caches the views of one add-friend row together with the AddFriendsListAdapter that built it, so
 * a reused row is refilled without finding each view again.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AddFriendViewHolder {
    ImageView avatarImage;
    TextView nameText;
    public TextView addedText;
    public TextView descText;
    public Button addButton;
    public LinearLayout layout;
    final AddFriendsListAdapter adapter;

    AddFriendViewHolder(AddFriendsListAdapter adapter) {
        this.adapter = adapter;
    }
}
