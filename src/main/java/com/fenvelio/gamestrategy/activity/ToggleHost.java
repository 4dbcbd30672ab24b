package com.fenvelio.gamestrategy.activity;

import android.widget.CompoundButton;

/**
 * Connects the sex switch of PerfectInfoActivity to ToggleVisibilityListener, which shows the
 * male mark (checkedView) while it is checked and the female mark (uncheckedView) otherwise.
 */
class ToggleHost {

	final PerfectInfoActivity activity;

	ToggleHost(PerfectInfoActivity activity, CompoundButton sexSwitch) {
		this.activity = activity;
		sexSwitch.setOnCheckedChangeListener(new ToggleVisibilityListener(this));
	}
}
