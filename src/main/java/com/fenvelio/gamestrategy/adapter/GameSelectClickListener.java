package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;

/**
 * Stores the package's box state in the shared flags.
 */
class GameSelectClickListener implements View.OnClickListener {

	final FloatManagerAdapter adapter;
	final FloatManagerHolder holder;
	final InstalledPkgs pkgs;

	GameSelectClickListener(FloatManagerAdapter adapter, FloatManagerHolder holder, InstalledPkgs pkgs) {
		this.adapter = adapter;
		this.holder = holder;
		this.pkgs = pkgs;
	}

	@Override
	public void onClick(View v) {
		GlobalApplication.pkgFlags.put(pkgs.getPkg(), holder.selectBox.isChecked());
	}
}
