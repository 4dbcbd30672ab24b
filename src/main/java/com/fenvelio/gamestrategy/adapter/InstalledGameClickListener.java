package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.OurGameActivity;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Opens a game of the installed list (this app's own game in the game screen) and records the
 * open time; a game that cannot be started is dropped from the list and the records.
 */
class InstalledGameClickListener implements View.OnClickListener {

	final GameAdapter adapter;
	final InstalledPkgs pkg;
	final int position;

	InstalledGameClickListener(GameAdapter adapter, InstalledPkgs pkg, int position) {
		this.adapter = adapter;
		this.pkg = pkg;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.context.getPackageName().equals(pkg.getPkg())) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, OurGameActivity.class);
			intent.putExtra("htmlFileUrl", adapter.context.getString(R.string.game_path));
			intent.putExtra("screen", pkg.getScreen());
			intent.putExtra("gid", pkg.getGid());
			intent.putExtra("appName", pkg.getAppName());
			adapter.context.startActivity(intent);
			return;
		}
		try {
			Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(pkg.getPkg());
			adapter.context.startActivity(intent);
			String now = "" + System.currentTimeMillis() / 1000;
			pkg.setUpdateTime(now);
			InstalledGameDao.getInstance().updateOpenTime(pkg.getPkg(), now);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			CommonUtility.showToast(adapter.context, adapter.context.getString(R.string.open_fail));
			GlobalApplication.pkgFlags.remove(pkg.getPkg());
			InstalledGameDao.getInstance().deletePkg(pkg.getPkg());
			adapter.pkgList.remove(pkg);
			adapter.notifyDataSetChanged();
		}
	}
}
