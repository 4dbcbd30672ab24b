package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Launches an installed game of the list; when it cannot be started the row goes back to
 * download.
 */
class OpenGameClickListener implements View.OnClickListener {

	final GameAdapter adapter;
	final InstalledPkgs pkg;
	final GameItemHolder holder;

	OpenGameClickListener(GameAdapter adapter, InstalledPkgs pkg, GameItemHolder holder) {
		this.adapter = adapter;
		this.pkg = pkg;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = adapter.context.getPackageManager()
					.getLaunchIntentForPackage(adapter.findInstalledPkg(pkg));
			adapter.context.startActivity(intent);
		} catch (Exception e) {
			pkg.setFlag(0);
			adapter.notifyDataSetChanged();
			CommonUtility.showToast(adapter.context, adapter.context.getString(R.string.game_apen_fail));
		}
	}
}
