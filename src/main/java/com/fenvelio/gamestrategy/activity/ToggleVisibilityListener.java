/*
 * Checked-change listener that shows exactly one of two views on the host's activity: the checked
 * view when the button is on, and the unchecked view when it is off.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;
import android.widget.CompoundButton;

class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ToggleHost parent;

    ToggleVisibilityListener(ToggleHost host) {
        this.parent = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Uses GONE rather than INVISIBLE, so the hidden view takes up no layout space.
            this.parent.activity.uncheckedView.setVisibility(View.GONE);
            this.parent.activity.checkedView.setVisibility(View.VISIBLE);
            return;
        }
        this.parent.activity.uncheckedView.setVisibility(View.VISIBLE);
        this.parent.activity.checkedView.setVisibility(View.GONE);
    }
}
