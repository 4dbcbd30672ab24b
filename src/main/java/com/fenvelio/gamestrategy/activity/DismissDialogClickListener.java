/*
 * Click listener that closes whatever dialog the group info screen holds in its dialog field at
 * the moment of the click.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final GroupInfoActivity activity;

    DismissDialogClickListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
