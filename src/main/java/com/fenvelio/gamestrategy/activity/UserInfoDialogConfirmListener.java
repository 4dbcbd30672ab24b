package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button: closes the dialog if it is showing, then refreshes the friend state.
 */
class UserInfoDialogConfirmListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final Dialog dialog;

    UserInfoDialogConfirmListener(UserInfoActivity paramUserInfoActivity,
                                  Dialog paramDialog) {
        this.activity = paramUserInfoActivity;
        this.dialog = paramDialog;
    }

    @Override
    public void onClick(View paramView) {
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
        // Runs even when the dialog is null or already hidden, so a confirm always refreshes.
        this.activity.refreshFriendStatus();
    }
}
