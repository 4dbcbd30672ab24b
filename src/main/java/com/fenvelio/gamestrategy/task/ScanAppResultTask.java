package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.ScanRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

class ScanAppResultTask extends ScanAppRequestTask {
	final AppScanManager manager;

	ScanAppResultTask(AppScanManager manager, Context context, View v,
			boolean isCommit) {
		super(context, v, isCommit);
		this.manager = manager;
	}

	@Override
	public void handleResponse(boolean isOk, Data<ScanRespBody> t, String msg) {
		super.handleResponse(isOk, t, msg);
		if (isOk) {
			// Status 200 merges the returned packages and then uploads the gids; 901 logs the user
			// out locally.
			if (200 == t.getHead().getSt()) {
				// 已扫描应用
				ArrayList<InstalledPkgs> scanedPkgs = (ArrayList<InstalledPkgs>) t.getBody()
						.getScanedPkgs();
				// Throws NullPointerException if the body has no scanned list, since the merge
				// loops over it.
				manager.mergeScannedPkgs(scanedPkgs);
				manager.uploadPlayingGames();
			} else if (901 == t.getHead()
					.getSt()) {
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
				PreferenceUtils.setBooleanValue("hasLogin", false);
			}
		}
		// Runs on every outcome, including failure, so observers are always told and push routes
		// always requested.
		manager.notifyObservers();
	}

	@Override
	public void onPost(boolean isOk, Object t, String msg) {
		handleResponse(isOk, (Data<ScanRespBody>) t, msg);
	}
}
