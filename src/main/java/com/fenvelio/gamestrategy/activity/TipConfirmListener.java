package com.fenvelio.gamestrategy.activity;

import android.view.View;

import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * "Don't show again" on the circle's reward tip: records that the tip was seen and closes it.
 */
class TipConfirmListener implements View.OnClickListener {

	final GameCircleDetailActivity activity;

	TipConfirmListener(GameCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PreferenceUtils.setBooleanValue("FIRST_IN_GAME_CIRCLE", false);
		if (activity.tipDialog != null) {
			activity.tipDialog.dismiss();
		}
	}
}
