package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Confirm on the welcome dialog: closes it and opens the profile editor.
 */
class DialogConfirmListener implements View.OnClickListener {

	final SlidingMenuActivity activity;

	final Dialog dialog;

	final Context context;

	DialogConfirmListener(SlidingMenuActivity activity, Dialog dialog, Context context) {
		this.activity = activity;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		context.startActivity(new Intent(context, EditUserInfoActivity.class));
	}
}
