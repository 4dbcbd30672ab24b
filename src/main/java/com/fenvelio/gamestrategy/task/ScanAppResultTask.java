/*
 * Handles the server's answer to AppScanManager's installed-app recognition request. On status 200
 * it merges the recognised packages and uploads their gids. On 901 it clears the stored session
 * and the login flag.
 */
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

	ScanAppResultTask(AppScanManager manager, Context context, View loadingView,
			boolean showDialog) {
		super(context, loadingView, showDialog);
		this.manager = manager;
	}

	@Override
	public void handleResponse(boolean isOk, Data<ScanRespBody> data, String msg) {
		super.handleResponse(isOk, data, msg);
		if (isOk) {
			if (200 == data.getHead().getSt()) {
				// 已扫描应用
				ArrayList<InstalledPkgs> scanedPkgs = (ArrayList<InstalledPkgs>) data.getBody()
						.getScanedPkgs();
				manager.mergeScannedPkgs(scanedPkgs);
				// Must follow the merge so that the uploaded gid list includes the newly
				// recognised packages.
				manager.uploadPlayingGames();
			} else if (901 == data.getHead()
					.getSt()) {
				PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
				PreferenceUtils.setBooleanValue("hasLogin", false);
			}
		}
		// Runs on every outcome, including failure and unknown status, so appScanFinished is set
		// and push routes are requested regardless.
		manager.notifyObservers();
	}

	@Override
	public void onPost(boolean isOk, Object result, String msg) {
		handleResponse(isOk, (Data<ScanRespBody>) result, msg);
	}
}
