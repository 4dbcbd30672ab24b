package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.view.View;

/**
 * Binds the data-collect task to the manager; it passes the game id string and this package name
 * as collection fields.
 */
class GameInfoReportTask extends FloatDataCollectTask {
	final AppScanManager manager;

	GameInfoReportTask(AppScanManager manager, Context context, View v,
			boolean isCommit, String dcname, String packageName) {
		super(context, v, isCommit, dcname, packageName);
		this.manager = manager;
	}

}
