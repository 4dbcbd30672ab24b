/*
 * Caches the views of one MyGiftAdapter row, including its checkbox and action button, so a reused
 * row needs no fresh lookups.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MyGiftViewHolder {
    public ImageView iconImage;
    TextView endTimeText;
    public TextView codeText;
    TextView nameText;
    public Button actionButton;
    public CheckBox checkBox;
    final MyGiftAdapter adapter;

    MyGiftViewHolder(MyGiftAdapter adapter) {
        this.adapter = adapter;
    }
}
