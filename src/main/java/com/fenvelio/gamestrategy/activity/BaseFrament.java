package com.fenvelio.gamestrategy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 所有Fragment页面的基类; receives the clicks that subclasses hand up.
 */
public class BaseFrament extends Fragment implements View.OnClickListener {

	/**
	 * The manager for pages nested in this one. support-v4 r7 has no child fragment managers,
	 * so nested pages go into the activity's manager (their containers are in this view).
	 */
	public FragmentManager getChildFragmentManager() {
		return getFragmentManager();
	}

	@Override
	public void onClick(View v) {
	}
}
