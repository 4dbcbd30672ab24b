package com.fenvelio.gamestrategy.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.service.DownChangeReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载管理: the app's download tasks. At most two run at once, the rest wait (state 1). A
 * running task downloads its parts (DownloadPart) on threads; progress, pause, success and
 * failure go through DownloadHelper on the main thread, which updates the stored task, the
 * screens' list and the notification, and starts the next waiting task.
 */
public class DownloadManager {

	private static final int MAX_RUNNING = 2;
	private static final long TICK = 500;

	private final Context context;
	private final ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>();
	private final HashMap<String, Worker> workers = new HashMap<String, Worker>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public DownloadManager(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public ArrayList<DownloadTask2> getTaskList() {
		return tasks;
	}

	/**
	 * Adds a download, or returns the existing unfinished task of the same package (resumed if
	 * it was paused or failed). It starts at once when fewer than two run, else it waits.
	 */
	public synchronized DownloadTask2 addTask(DownloadTask2 task) {
		int index = tasks.indexOf(task);
		if (index >= 0) {
			DownloadTask2 old = tasks.get(index);
			if (!old.isFinished() || new File(old.getDirPath(), old.getFileName()).exists()) {
				if (!old.isFinished() && !workers.containsKey(old.getTaskId()) && old.getState() != 1) {
					resumeTask(old);
				}
				return old;
			}
			// Finished but its file is gone: download it again.
			removeTask(old);
			DownloadTaskDao.getInstance().deleteTask(old);
		}
		tasks.add(task);
		DownloadTaskDao.getInstance().insertTask(task);
		DownloadTask entry = new DownloadTask();
		entry.setTaskId(task.getTaskId());
		entry.setUrl(task.getUrl());
		entry.setPackageName(task.getPackageName());
		GlobalApplication.downloadTasks.add(entry);
		if (workers.size() < MAX_RUNNING) {
			start(task);
			DownloadHelper.notifyDownCreated(task.getTaskId(), task.getPackageName(), local(), online(), null, res());
		} else {
			task.setState(1);
			DownloadHelper.notifyDownWait(task.getTaskId(), task.getPackageName(), local(), online(), null, res());
		}
		return task;
	}

	/**
	 * Starts the first waiting task and returns it, or null when none waits.
	 */
	public synchronized DownloadTask2 nextWaitingTask() {
		for (DownloadTask2 task : tasks) {
			if (task.getState() == 1 && !task.isFinished() && !workers.containsKey(task.getTaskId())) {
				start(task);
				return task;
			}
		}
		return null;
	}

	/**
	 * Pauses a running task after its current block, or a waiting one at once.
	 */
	public synchronized void pauseTask(DownloadTask2 task) {
		Worker worker = workers.get(task.getTaskId());
		if (worker != null) {
			worker.pause();
		} else if (!task.isFinished()) {
			task.setState(5);
			DownloadHelper.pauseDownload(task.getTaskId(), task.getPackageName(), local(), online(), null, res(), context);
		}
	}

	public synchronized void resumeTask(DownloadTask2 task) {
		if (!task.isFinished() && !workers.containsKey(task.getTaskId())) {
			start(task);
		}
	}

	/**
	 * Stops the task and drops it from the list (the stored row and file stay).
	 */
	public synchronized void removeTask(DownloadTask2 task) {
		Worker worker = workers.remove(task.getTaskId());
		if (worker != null) {
			worker.cancel();
		}
		tasks.remove(task);
	}

	/**
	 * Forgets what the task had downloaded, so it would start again from the beginning.
	 */
	public void deleteTaskData(DownloadTask2 task) {
		task.getSubTasks().clear();
		task.setDownloadedSize(0);
		task.setFinished(false);
	}

	private void start(DownloadTask2 task) {
		task.setState(2);
		if (task.getSubTasks().isEmpty()) {
			task.getSubTasks().add(new DownloadPart(task, 0, -1, 0));
		}
		Worker worker = new Worker(task);
		workers.put(task.getTaskId(), worker);
		worker.start();
	}

	private synchronized void finished(DownloadTask2 task, Worker worker) {
		if (workers.get(task.getTaskId()) == worker) {
			workers.remove(task.getTaskId());
		}
	}

	private static DownChangeListener local() {
		return DownChangeReceiver.listener;
	}

	private static DownChangeListener online() {
		return DownChangeReceiver.downChangeListener;
	}

	private static DownChangeListener res() {
		return DownChangeReceiver.downListener;
	}

	/**
	 * Runs one task's unfinished parts and reports on it until they end.
	 */
	private class Worker extends Thread {
		private final DownloadTask2 task;
		private final ArrayList<DownloadPart> parts = new ArrayList<DownloadPart>();
		private volatile boolean paused;
		private volatile boolean cancelled;

		Worker(DownloadTask2 task) {
			this.task = task;
		}

		void pause() {
			paused = true;
			for (DownloadPart part : parts) {
				part.pause();
			}
		}

		void cancel() {
			cancelled = true;
			pause();
		}

		@Override
		public void run() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					DownloadHelper.notifyDownConnect(task.getTaskId(), task.getPackageName(), local(), online(), null, res());
					if (local() != null) {
						local().onDownStart(task.getPackageName());
					}
					if (online() != null) {
						online().onDownStart(task.getPackageName());
					}
					if (res() != null) {
						res().onDownStart(task.getPackageName());
					}
				}
			});
			ArrayList<Thread> threads = new ArrayList<Thread>();
			synchronized (this) {
				for (DownloadPart part : task.getSubTasks()) {
					if (!part.isFinished()) {
						parts.add(part);
						Thread t = new Thread(part);
						threads.add(t);
						t.start();
					}
				}
			}
			long last = task.getTotalSubTaskBytes();
			long lastTime = System.currentTimeMillis();
			while (alive(threads)) {
				try {
					Thread.sleep(TICK);
				} catch (InterruptedException e) {
					break;
				}
				final long current = task.getTotalSubTaskBytes();
				long now = System.currentTimeMillis();
				final long speed = (current - last) * 1000 / Math.max(1, now - lastTime);
				last = current;
				lastTime = now;
				task.setDownloadedSize(current);
				if (!cancelled) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (tasks.contains(task)) {
								DownloadHelper.notifyDownProcessing(task.getTaskId(), task.getPackageName(), current,
										task.getFileSize(), speed, local(), online(), null, res(), context);
							}
						}
					});
				}
			}
			for (Thread t : threads) {
				try {
					t.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			task.setDownloadedSize(task.getTotalSubTaskBytes());
			finished(task, this);
			if (cancelled) {
				return;
			}
			final boolean done = task.checkFinished();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!tasks.contains(task)) {
						return;
					}
					if (done) {
						task.setFileSize(new File(task.getDirPath(), task.getFileName()).length());
						DownloadHelper.handleDownSuccess(task.getTaskId(), task.getPackageName(), local(), online(), null, res(), context);
					} else if (paused) {
						DownloadHelper.pauseDownload(task.getTaskId(), task.getPackageName(), local(), online(), null, res(), context);
					} else {
						DownloadHelper.handleDownFailed(task.getTaskId(), task.getPackageName(), local(), online(), null, res(), context);
					}
				}
			});
		}

		private boolean alive(ArrayList<Thread> threads) {
			for (Thread t : threads) {
				if (t.isAlive()) {
					return true;
				}
			}
			return false;
		}
	}
}
