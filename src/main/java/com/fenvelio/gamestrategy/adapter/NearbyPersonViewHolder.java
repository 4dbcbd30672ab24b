/*
 * Caches the views of one NearbyPersonListAdapter row, with its three game icon slots and
 * container, together with the adapter, so a reused row skips repeated lookups.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NearbyPersonViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView levelView;
    TextView addressView;
    ImageView gameIconView1;
    ImageView gameIconView2;
    ImageView gameIconView3;
    public LinearLayout container;
    final NearbyPersonListAdapter adapter;

    NearbyPersonViewHolder(NearbyPersonListAdapter adapter) {
        this.adapter = adapter;
    }
}
