package com.fenvelio.gamestrategy.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownloadHelper;
import com.fenvelio.gamestrategy.download.DownloadTask2;

/**
 * Start/pause box, close button and the delete dialog's buttons of one download row.
 */
class DownloadTaskClickListener implements View.OnClickListener {

	final DownloadingAdapter adapter;
	final DownloadTask2 task;
	final DownloadViewHolder holder;

	DownloadTaskClickListener(DownloadingAdapter adapter, DownloadTask2 task, DownloadViewHolder holder) {
		this.adapter = adapter;
		this.task = task;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.task_control_start_bt:
			if (((CheckBox) v).isChecked()) {
				GlobalApplication.downloadHelper.resumeTask(task);
			} else {
				GlobalApplication.downloadHelper.pauseTask(task);
			}
			break;
		case R.id.close_bt:
			adapter.showDeleteDialog(task, holder);
			break;
		case R.id.cancle_bt:
			adapter.dialog.dismiss();
			// the dialog paused a running task; a task that was running goes on
			if (holder.startCheck.isChecked() && task.getTotalSubTaskBytes() > 0) {
				GlobalApplication.downloadHelper.resumeTask(task);
			}
			break;
		case R.id.sure_bt:
			adapter.dialog.dismiss();
			DownloadHelper.deleteDownload(task.getTaskId(), task.getPackageName(), null, null, null, null, adapter.context);
			adapter.tasks.remove(task);
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
