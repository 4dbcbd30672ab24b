/*
 * Tracks which completed downloads are checked by adding or removing the task's package name in
 * the static DownloadManagerActivity.selectedPkgs map, then asks the adapter to refresh its delete
 * button.
 */
package com.fenvelio.gamestrategy.adapter;

import android.widget.CompoundButton;

import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.download.DownloadTask2;

class DownloadSelectListener implements CompoundButton.OnCheckedChangeListener{

	final DownloadCompletedAdapter adapter;
	final DownloadTask2 task;
	
	DownloadSelectListener(DownloadCompletedAdapter adapter, DownloadTask2 task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Keys are package names, so two tasks with the same package share a single selection
		// entry.
		if (checked) {
			DownloadManagerActivity.selectedPkgs.put(task.getPackageName(), true);
		} else {
			DownloadManagerActivity.selectedPkgs.remove(task.getPackageName());
		}
		adapter.updateDeleteButton();
	}
}
