/*
 * Holds the app's download tasks. The first start builds a DownloadManager, fills it from
 * DownloadTaskDao and copies a summary of each task into GlobalApplication.downloadTasks. Every
 * start publishes the manager as GlobalApplication.downloadHelper. On destroy, each unfinished
 * task is written back to the database.
 */
package com.fenvelio.gamestrategy.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;

import java.util.ArrayList;
import java.util.Iterator;

public class DownloadService extends Service {
	DownloadManager taskManager;

	/**
	 * Adds a snapshot of every task to the global queue; it runs once, when the saved tasks are
	 * loaded.
	 */
	private void syncTasksToQueue() {
		if (this.taskManager != null) {
			ArrayList<DownloadTask2> tasks = this.taskManager.getTaskList();
			for (int i = 0;; ++i) {
				if (i >= tasks.size())
					return;
				DownloadTask task = new DownloadTask();
				task.setPackageName(tasks.get(i)
						.getPackageName());
				task.setUrl(tasks.get(i)
						.getUrl());
				// Finished tasks and tasks in state 6 enter the queue as state 3 with only package
				// name and url. The rest keep their id and sizes and become state 5.
				if ((tasks.get(i).isFinished())
						|| (6 == tasks.get(i)
								.getState())) {
					task.setState(3);
				} else {
					task
							.setTaskId(tasks.get(i)
									.getTaskId());
					task
							.setCompletedSize(tasks.get(i).getDownloadedSize());
					task.setFileSize(tasks.get(i)
							.getFileSize() == 0L ? 1L
							: tasks.get(i)
									.getFileSize());
					task.setState(5);
				}
				GlobalApplication.downloadTasks.add(task);
			}
		}
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		Iterator<DownloadTask2> iterator = this.taskManager.getTaskList().iterator();
		for (;;) {
			if (!iterator.hasNext()) {

				super.onDestroy();
				return;
			}
			DownloadTask2 task = iterator
					.next();
			// Finished tasks are not rewritten; only unfinished ones have their current state
			// saved.
			if (!task.isFinished())
				DownloadTaskDao.getInstance().updateTask(task);
		}
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// The manager is built, loaded from the database and copied to the queue only once; later
		// starts reuse it.
		if (this.taskManager == null) {
			this.taskManager = new DownloadManager(this);
			this.taskManager.getTaskList().addAll(
					DownloadTaskDao.getInstance().getAllTasks());
			syncTasksToQueue();
		}
		// Assigned on every start, even when the manager already existed.
		GlobalApplication.downloadHelper = this.taskManager;
		return super.onStartCommand(intent, flags, startId);
	}
}
