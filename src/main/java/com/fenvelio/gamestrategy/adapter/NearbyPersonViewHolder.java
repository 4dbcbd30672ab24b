package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one nearby person row.
 */
class NearbyPersonViewHolder {
    ImageView avatarImage;
    ImageView genderImage;
    TextView nameText;
    ImageView levelImage;
    ImageView vipImage;
    TextView distanceText;
    TextView timeText;
    public LinearLayout layout;
    final NearbyPersonListAdapter adapter;

    /**
     * Keeps the owning adapter for row code that needs its state.
     */
    NearbyPersonViewHolder(NearbyPersonListAdapter adapter) {
        this.adapter = adapter;
    }
}
