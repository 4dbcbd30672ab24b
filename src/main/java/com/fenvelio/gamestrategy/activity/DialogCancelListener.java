package com.fenvelio.gamestrategy.activity;

import android.app.Dialog;
import android.view.View;

/**
 * "Next time" on the welcome dialog: closes it and nothing else.
 */
class DialogCancelListener implements View.OnClickListener {

	final SlidingMenuActivity activity;

	final Dialog dialog;

	DialogCancelListener(SlidingMenuActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
