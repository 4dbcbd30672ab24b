package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one left menu row: icon, title and arrow.
 */
class LeftMenuViewHolder {
    ImageView iconImage;
    TextView titleText;
    ImageView arrowImage;
    final LeftMenuAdapter adapter;

    /**
     * Keeps the owning adapter for row code that needs its state.
     */
    LeftMenuViewHolder(LeftMenuAdapter adapter) {
        this.adapter = adapter;
    }

}
