/*
 * Closes the activity's edit dialog on click without applying any typed text.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class DismissEditDialogListener implements View.OnClickListener {

    final EditUserInfoActivity activity;

    DismissEditDialogListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.editDialog.dismiss();
    }
}
