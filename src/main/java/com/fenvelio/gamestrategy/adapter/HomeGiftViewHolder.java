package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one home gift list row so the adapter can look them up once and reuse them
 * for recycled rows.
 */
class HomeGiftViewHolder {
    public RelativeLayout rootLayout;
    ImageView iconImage;
    public TextView claimButton;
    public TextView labelText;
    TextView timeText;
    TextView remainText;
    public TextView nameText;
    final HomeGiftAdapter adapter;

    /**
     * Keeps the owning adapter so row code can reach its state.
     */
    HomeGiftViewHolder(HomeGiftAdapter adapter) {
        this.adapter = adapter;
    }

}
