/*
 * Click handler that only dismisses the popup window held by the members detail activity, ignoring
 * the clicked view.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final MembersDetailActivity activity;

    CloseDialogClickListener(MembersDetailActivity membersDetailActivity) {
        super();
        this.activity = membersDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }

}
