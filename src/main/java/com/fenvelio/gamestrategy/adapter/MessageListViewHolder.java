/*
 * Caches the views of one MessageListAdapter row, plus the adapter, so a reused row skips repeated
 * view lookups.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MessageListViewHolder {
    public TextView timeText;
    public TextView contentText;
    public ImageView logoImage;
    public ImageView arrowImage;
    TextView titleText;
    final MessageListAdapter adapter;

    MessageListViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }

}
