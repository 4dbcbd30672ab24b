package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the views of one chat message row. contentText also shows the playback animation
 * background.
 */
class MessageViewHolder {

    public LinearLayout bubbleLayout;
    public ImageView photoImage;
    public ImageView sendFailImage;
    public TextView lengthText;
    public TextView systemText;
    public ProgressBar progressBar;
    ImageView phoneIcon;
    ImageView avatarImage;
    TextView contentText;
    TextView timeText;
    final MessageAdapter adapter;

    /**
     * Keeps the adapter so its listeners and state can be reached.
     */
    MessageViewHolder(MessageAdapter adapter) {
        this.adapter = adapter;
    }
}
