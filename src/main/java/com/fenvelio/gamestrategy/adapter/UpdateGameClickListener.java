package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Queues the new version of a game that has an update and reports the upgrade.
 */
class UpdateGameClickListener implements View.OnClickListener {

	final GameAdapter adapter;
	final InstalledPkgs pkg;

	UpdateGameClickListener(GameAdapter adapter, InstalledPkgs pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}

	@Override
	public void onClick(View v) {
		if (pkg.getPkgs() != null && pkg.getPkgs().size() > 0) {
			CommonUtility.addTask(pkg.getDownUrl(), pkg.getAppName(), adapter.context, pkg.getLogoUrl(), 0,
					pkg.getPkgs().get(0).getPkg(), GlobalApplication.downloadHelper);
			adapter.executeTask(pkg.getGid(), pkg.getVersionName());
		} else {
			CommonUtility.showToast(adapter.context, adapter.context.getString(R.string.down_pkg_null));
		}
	}
}
