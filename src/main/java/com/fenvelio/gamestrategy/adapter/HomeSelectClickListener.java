package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Stores the home entry's box state in the "homePkg" preference.
 */
class HomeSelectClickListener implements View.OnClickListener {

	final FloatManagerAdapter adapter;
	final FloatManagerHolder holder;

	HomeSelectClickListener(FloatManagerAdapter adapter, FloatManagerHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		PreferenceUtils.setBooleanValue("homePkg", holder.selectBox.isChecked());
	}
}
