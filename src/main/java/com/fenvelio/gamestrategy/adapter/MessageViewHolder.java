package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the views of one chat message row. voiceLengthText also shows the playback animation
 * background.
 */
class MessageViewHolder {

    public LinearLayout bubbleLayout;
    public ImageView photoImage;
    public ImageView sendFailImage;
    public TextView nameText;
    public TextView timeText;
    public ProgressBar progressBar;
    ImageView avatarImage;
    ImageView voiceIcon;
    TextView voiceLengthText;
    TextView contentText;
    final MessageAdapter adapter;

    /**
     * Keeps the adapter so its listeners and state can be reached.
     */
    MessageViewHolder(MessageAdapter paramMessageAdapter) {
        this.adapter = paramMessageAdapter;
    }
}
