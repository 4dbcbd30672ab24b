/*
 * Confirm handler: dismisses the dialog if it is non-null and showing, then calls
 * refreshFriendStatus on the activity. The refresh runs even when the dialog is null or already
 * hidden.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.view.View;

class UserInfoDialogConfirmListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final Dialog dialog;

    UserInfoDialogConfirmListener(UserInfoActivity activity,
                                  Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
        this.activity.refreshFriendStatus();
    }
}
