/*
 * Caches the name, icon, delete and action views of one group voice member row, along with its
 * adapter.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class GroupVoiceMemberViewHolder {
    final GroupVoiceMemberAdapter adapter;
    TextView nameView;
    public ImageView deleteView;
    ImageView iconView;
    public Button actionButton;

    GroupVoiceMemberViewHolder(GroupVoiceMemberAdapter adapter) {
        this.adapter = adapter;
    }
}
