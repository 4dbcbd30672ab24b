package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one conversation list row.
 */
class MessageListViewHolder {
    public TextView nameText;
    public TextView timeText;
    public ImageView statusImage;
    public ImageView avatarImage;
    TextView contentText;
    final MessageListAdapter adapter;

    /**
     * Keeps the owning adapter for row code that needs its state.
     */
    MessageListViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

}
