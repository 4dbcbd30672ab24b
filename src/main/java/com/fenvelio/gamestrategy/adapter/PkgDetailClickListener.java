/*
 * Click listener that logs an analytics event under the adapter's newest-game key. It then opens
 * the game detail screen, passing the package's gid and app name.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;

class PkgDetailClickListener implements View.OnClickListener {

	final InstalledPkgs installedPkg;
	final PersonPlayGameAdapter adapter;

	PkgDetailClickListener(PersonPlayGameAdapter adapter, InstalledPkgs pkgs) {
		this.adapter = adapter;
		this.installedPkg = pkgs;
	}

	@Override
	public void onClick(View v) {
		// The event is sent before the screen starts, so it is logged even if the launch throws.
		MobclickAgent.onEvent(adapter.context, adapter.newestGameKey);
		Intent intent = new Intent(adapter.context, GameDetailActivity.class);
		intent.putExtra("gid", installedPkg.getGid());
		intent.putExtra("appName", installedPkg.getAppName());
		adapter.context.startActivity(intent);
	}
}
