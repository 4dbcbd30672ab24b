/*
 * Installs a finished download when clicked by passing the task's file name, read at click time,
 * and the adapter's context to CommonUtility.installApp.
 */
package com.fenvelio.gamestrategy.adapter;

import android.view.View;

import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.util.CommonUtility;

class DownloadInstallListener implements View.OnClickListener{
	
	final DownloadCompletedAdapter adapter;
	final DownloadTask2 task;
	
	DownloadInstallListener(DownloadCompletedAdapter adapter, DownloadTask2 task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public void onClick(View v) {
		CommonUtility.installApp(adapter.context, task.getFileName());
	}
}
