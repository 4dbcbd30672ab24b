package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Installs a downloaded game; when the file cannot be installed the row goes back to download.
 */
class InstallGameClickListener implements View.OnClickListener {

	final GameAdapter adapter;
	final InstalledPkgs pkg;
	final GameItemHolder holder;

	InstallGameClickListener(GameAdapter adapter, InstalledPkgs pkg, GameItemHolder holder) {
		this.adapter = adapter;
		this.pkg = pkg;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtility.installApp(adapter.context, pkg.getAppName() + ".apk")) {
			for (int i = 0; i < GlobalApplication.downloadTasks.size(); i++) {
				if (GlobalApplication.downloadTasks.get(i).getPackageName().equals(pkg.getDownPkg())) {
					GlobalApplication.downloadTasks.get(i).setState(0);
				}
			}
			pkg.setFlag(0);
			adapter.notifyDataSetChanged();
			CommonUtility.showToast(adapter.context, adapter.context.getString(R.string.game_install_fail));
		}
	}
}
