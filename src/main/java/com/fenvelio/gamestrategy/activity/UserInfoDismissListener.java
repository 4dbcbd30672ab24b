/*
 * Click handler that dismisses the dialog it was built with, and does nothing when that dialog is
 * null.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.view.View;

class UserInfoDismissListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final Dialog dialog;

    UserInfoDismissListener(UserInfoActivity activity,
                            Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null)
            this.dialog.dismiss();
    }
}
