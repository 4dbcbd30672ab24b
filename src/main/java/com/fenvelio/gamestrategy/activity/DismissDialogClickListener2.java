/*
 * Click handler that only dismisses the common dialog of the members detail activity, ignoring the
 * clicked view.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

	final MembersDetailActivity activity;

	DismissDialogClickListener2(MembersDetailActivity membersDetailActivity) {
		super();
		this.activity = membersDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.commonDialog.dismiss();
	}
}
