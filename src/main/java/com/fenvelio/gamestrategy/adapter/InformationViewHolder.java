package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one information list row for reuse across recycled rows.
 */
class InformationViewHolder {
    public LinearLayout rootLayout;
    TextView titleText;
    TextView timeText;
    ImageView leftImage;
    ImageView rightImage;
    final InformationAdapter adapter;

    /**
     * Keeps the owning adapter for row code that needs its state.
     */
    InformationViewHolder(InformationAdapter adapter) {
        this.adapter = adapter;
    }
}
