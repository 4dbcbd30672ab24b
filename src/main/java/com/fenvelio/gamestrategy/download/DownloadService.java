package com.fenvelio.gamestrategy.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads saved download tasks and copies them into the global task list.
 */
public class DownloadService extends Service {
	DownloadManager taskManager;

	/**
	 * Adds a snapshot of every task to the global queue each time it runs; nothing is cleared
	 * first, so repeat start commands add duplicates.
	 */
	private void syncTasksToQueue() {
		if (this.taskManager != null) {
			ArrayList<DownloadTask2> localArrayList = this.taskManager.getTaskList();
			for (int i = 0;; ++i) {
				if (i >= localArrayList.size())
					return;
				DownloadTask localDownloadTask = new DownloadTask();
				localDownloadTask.setPackageName(((DownloadTask2) localArrayList.get(i))
						.getPackageName());
				localDownloadTask.setUrl(((DownloadTask2) localArrayList.get(i))
						.getUrl());
				// Finished tasks and tasks in state 6 become state 3 and carry no id or progress.
				if ((((DownloadTask2) localArrayList.get(i)).isFinished())
						|| (6 == ((DownloadTask2) localArrayList.get(i))
								.getState())) {
					localDownloadTask.setState(3);
				} else {
					localDownloadTask
							.setTaskId(((DownloadTask2) localArrayList.get(i))
									.getTaskId());
					localDownloadTask
							.setCompletedSize(((DownloadTask2) localArrayList.get(i)).getDownloadedSize());
					// A file size of 0 is stored as 1, so a progress ratio never divides by zero
					// (for example, 0 of 0 bytes becomes 0 of 1).
					localDownloadTask.setFileSize(((DownloadTask2) localArrayList.get(i))
							.getFileSize() == 0L ? 1L
							: ((DownloadTask2) localArrayList.get(i))
									.getFileSize());
					localDownloadTask.setState(5);
				}
				GlobalApplication.downloadTasks.add(localDownloadTask);
			}
		}
	}

	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		// Saves only unfinished tasks; this throws if the service is destroyed before
		// onStartCommand has created the manager.
		Iterator<DownloadTask2> localIterator = this.taskManager.getTaskList().iterator();
		for (;;) {
			if (!localIterator.hasNext()) {

				super.onDestroy();
				return;
			}
			DownloadTask2 localDownloadTask = (DownloadTask2) localIterator
					.next();
			if (!localDownloadTask.isFinished())
				DownloadTaskDao.getInstance().updateTask(localDownloadTask);
		}
	}

	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		// The manager is built and loaded from the database only once; later starts reuse it.
		if (this.taskManager == null) {
			this.taskManager = new DownloadManager(this);
			this.taskManager.getTaskList().addAll(
					DownloadTaskDao.getInstance().getAllTasks());
		}
		GlobalApplication.downloadHelper = this.taskManager;
		syncTasksToQueue();
		return super.onStartCommand(paramIntent, paramInt1, paramInt2);
	}
}
