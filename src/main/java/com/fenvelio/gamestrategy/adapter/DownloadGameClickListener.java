package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Queues the download of a listed game; a game without packages only shows a toast.
 */
class DownloadGameClickListener implements View.OnClickListener {

	final GameAdapter adapter;
	final InstalledPkgs pkg;

	DownloadGameClickListener(GameAdapter adapter, InstalledPkgs pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}

	@Override
	public void onClick(View v) {
		if (pkg.getPkgs() != null && pkg.getPkgs().size() > 0) {
			CommonUtility.addTask(pkg.getDownUrl(), pkg.getAppName(), adapter.context, pkg.getLogoUrl(), 0,
					pkg.getPkgs().get(0).getPkg(), GlobalApplication.downloadHelper);
			CommonUtility.setDownData(adapter.context, pkg.getGid(), "", "");
			pkg.setFlag(1);
			adapter.notifyDataSetChanged();
		} else {
			CommonUtility.showToast(adapter.context, adapter.context.getString(R.string.down_pkg_null));
		}
	}
}
