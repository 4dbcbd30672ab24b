package com.fenvelio.gamestrategy.activity;

import android.widget.CompoundButton;

/**
 * Shows exactly one of the two views for the current check state; the other is always GONE.
 */
class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ToggleHost parent;

    ToggleVisibilityListener(ToggleHost host) {
        this.parent = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Visibility 8 is GONE and 0 is VISIBLE, so the hidden view takes no layout space.
        if (isChecked) {
            this.parent.activity.uncheckedView.setVisibility(8);
            this.parent.activity.checkedView.setVisibility(0);
            return;
        }
        this.parent.activity.uncheckedView.setVisibility(0);
        this.parent.activity.checkedView.setVisibility(8);
    }
}
