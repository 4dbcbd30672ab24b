/*
 * Click listener that starts a direct download from one package's download URL. It then logs an
 * analytics event under the adapter's newest-download key.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.CommonUtility;

class PkgDownloadClickListener implements View.OnClickListener {

	final InstalledPkgs installedPkg;
	final PersonPlayGameAdapter adapter;

	PkgDownloadClickListener(PersonPlayGameAdapter adapter, InstalledPkgs pkgs) {
		this.adapter = adapter;
		this.installedPkg = pkgs;
	}

	@Override
	public void onClick(View v) {
		CommonUtility.directDown(adapter.context, installedPkg.getDownUrl());
		// The event comes after the download call, so it is skipped if that call throws.
		MobclickAgent.onEvent(adapter.context, adapter.newestDownKey);
	}
}
