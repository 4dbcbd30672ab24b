/*
 * Caches the icon, title and action button of one recommended-game row, along with its adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GuessYouLikeViewHolder {
    final GuessYouLikeAdapter adapter;
    ImageView iconView;
    public Button actionButton;
    TextView titleView;

    GuessYouLikeViewHolder(GuessYouLikeAdapter adapter) {
        this.adapter = adapter;
    }
}
