/*
 * Click listener that closes the dialog given at construction and does nothing else.
 */
package com.fenvelio.gamestrategy.adapter;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener2 implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
