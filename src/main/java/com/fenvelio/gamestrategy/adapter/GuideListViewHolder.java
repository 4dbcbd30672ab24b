/*
 * Caches the layout, title, description, date and count views of one guide list row, along with
 * its adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class GuideListViewHolder {
    final GuideListAdapter adapter;
    public RelativeLayout itemLayout;
    public TextView titleView;
    public TextView descView;
    TextView dateView;
    TextView countView;

    GuideListViewHolder(GuideListAdapter adapter) {
        this.adapter = adapter;
    }
}
