/*
 * Click listener for a recommended-app row that acts by the adapter's display mode. In icon mode
 * it launches the installed package, reports the open and finishes the hosting activity. If any of
 * these throws, the app is dropped from the list, the global package flags and the installed-game
 * store, and the list refreshes. In any other mode the click starts a direct download.
 */
package com.fenvelio.gamestrategy.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.util.CommonUtility;

class RecommendAppClickListener implements View.OnClickListener {
	
	final InstalledPkgs installedPkg;
	final int position;
	final RecommendAppAdapter adapter;
	
	RecommendAppClickListener(RecommendAppAdapter adapter, InstalledPkgs pkgs, int position) {
		this.adapter = adapter;
		this.installedPkg = pkgs;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (RecommendAppAdapter.MODE_APP_ICON == adapter.displayMode) {
			try {
				Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(installedPkg.getPkg());
				adapter.context.startActivity(intent);
				// The activity finishes only once launch and open-game reporting have both
				// succeeded.
				adapter.reportOpenGame(installedPkg.getGid(), "0");
				((Activity) adapter.context).finish();
			} catch (Exception e) {
				//删除推荐列表
				CommonUtility.showToast(adapter.context, adapter.context.getString(R.string.open_fail));
				// Removal uses the position captured when the listener was built, not a lookup by
				// package.
				adapter.apps.remove(position);
				//删除游戏显示标记
				if (GlobalApplication.pkgFlags != null) {
					GlobalApplication.pkgFlags.remove(installedPkg.getPkg());
				}
				InstalledGameDao.getInstance().deletePkg(installedPkg.getPkg());
				// The refresh runs last, so the view sees the list after all removals.
				adapter.notifyDataSetChanged();
			}
		} else {
			CommonUtility.directDown(adapter.context, installedPkg.getDownUrl());
		}
	}
}
