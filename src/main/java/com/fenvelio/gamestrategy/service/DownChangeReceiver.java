package com.fenvelio.gamestrategy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownChangeListener;
import com.fenvelio.gamestrategy.download.DownloadHelper;
import com.fenvelio.gamestrategy.download.DownloadTask;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * 下载变化广播: a "delete" request from the download screens (extras packageName, uuid, flag)
 * and package installs (the installed package's finished download is deleted unless the
 * "deleteInstalledPkg" setting is off). The three screens showing downloads listen through the
 * static fields (the download manager screen, the search screen, the special list).
 */
public class DownChangeReceiver extends BroadcastReceiver {

	public static DownChangeListener listener;
	public static DownChangeListener downChangeListener;
	public static DownChangeListener downListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (DownloadManagerActivity.BROADCAST_ACTION.equals(action)) {
			if ("delete".equals(intent.getStringExtra("flag")) && GlobalApplication.downloadHelper != null) {
				DownloadHelper.deleteDownload(intent.getStringExtra("uuid"), intent.getStringExtra("packageName"),
						listener, downChangeListener, null, downListener, context);
			}
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && intent.getData() != null) {
			String pkg = intent.getData().getSchemeSpecificPart();
			// The download of that package is now installed.
			for (DownloadTask task : GlobalApplication.downloadTasks) {
				if (pkg.equals(task.getPackageName())) {
					task.setState(4);
				}
			}
			// A game downloaded here is installed: the lists find installed games in pkgFlags (its float flag as the
			// scan sets it); its installer file goes too, unless the user keeps installed packages.
			if (GlobalApplication.downloadHelper != null) {
				for (DownloadTask2 task : new ArrayList<DownloadTask2>(GlobalApplication.downloadHelper.getTaskList())) {
					if (pkg.equals(task.getPackageName())) {
						GlobalApplication.pkgFlags.put(pkg, PreferenceUtils.getBooleanValue(pkg, true));
						if (task.isFinished() && PreferenceUtils.getBooleanValue("deleteInstalledPkg", true)) {
							DownloadHelper.deleteDownload(task.getTaskId(), pkg, listener, downChangeListener, null,
									downListener, context);
						}
					}
				}
			}
			if (listener != null) {
				listener.onInstallSuccess(pkg);
			}
			if (downChangeListener != null) {
				downChangeListener.onInstallSuccess(pkg);
			}
			if (downListener != null) {
				downListener.onInstallSuccess(pkg);
			}
		}
	}
}
