package com.fenvelio.gamestrategy.activity;

import android.view.View;

/**
 * "Got it" on the circle's reward tip: closes the tip.
 */
class TipCancelListener implements View.OnClickListener {

	final GameCircleDetailActivity activity;

	TipCancelListener(GameCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.tipDialog != null) {
			activity.tipDialog.dismiss();
		}
	}
}
