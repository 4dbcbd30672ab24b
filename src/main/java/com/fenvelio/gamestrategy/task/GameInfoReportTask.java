/*
 * Sends a game id and package name through FloatDataCollectTask unchanged, and only adds a
 * reference to the AppScanManager that started it.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

class GameInfoReportTask extends FloatDataCollectTask {
	final AppScanManager manager;

	GameInfoReportTask(AppScanManager manager, Context context, View loadingView,
			boolean showDialog, String gameId, String packageName) {
		super(context, loadingView, showDialog, gameId, packageName);
		this.manager = manager;
	}

}
