/*
 * Static handlers for download events, each taking a task id, a url and up to four optional
 * listeners; null listeners are skipped. The handlers that change state go through
 * updateTaskState. It finds the task by id in the download helper's list and mirrors the new state
 * onto the matching GlobalApplication.downloadTasks entry by package name. It promotes a waiting
 * task when fewer than two are active and refreshes the shared download notification. Most
 * state-changing handlers then persist or delete the task through DownloadTaskDao before fanning
 * the event out to the listeners.
 */
package com.fenvelio.gamestrategy.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.task.DownSuccessDataCollectTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadHelper {

	/**
	 * 根据下载状态，更新下载任务状态
	 * @return 当前事件参与的下载任务，未找到时为null
	 */
	public static DownloadTask2 updateTaskState(int state, String downloadId, Context context){

		// 获取全部下载任务
		List<DownloadTask2> taskList = GlobalApplication.downloadHelper.getTaskList();
		// Stays null when no task has this id; the package-name loop below then updates no
		// entry.
		DownloadTask2 currUpdateTask = null;

		//获取正在下载任务列表
		List<DownloadTask2> downloadingTaskList = new ArrayList<DownloadTask2>();
		// The active count covers tasks in state 2, 3 or 4, except those whose parts are all 6 or
		// 7 with at least one 7. The scan runs before any state is set in this method, so the task
		// being updated is counted with its previous state.
		int downloadingCount = 0;
		for(int i = 0; i < taskList.size(); i++){
			// There is no break, so if several tasks share the id, the last one in the list is
			// returned.
			if(taskList.get(i).getTaskId().equals(downloadId)){
				currUpdateTask = taskList.get(i);
			}
			
			if((taskList.get(i).getState() == 3 ||taskList.get(i).getState() == 4 ||taskList.get(i).getState() == 2 )
					&& !taskList.get(i).hasFailedSubTasksOnly()){
				downloadingCount ++;
				downloadingTaskList.add(taskList.get(i));
			}
		}
		
		//刷新任务列表
		int index = -1;
		for(int i = 0; i < GlobalApplication.downloadTasks.size(); i ++){
			// GlobalApplication.downloadTasks is a separate list matched by package name rather
			// than by task id. Only its first match is updated, and nothing changes when no task
			// had the id.
			if(null != currUpdateTask && GlobalApplication.downloadTasks.get(i).getPackageName().equals(currUpdateTask.getPackageName())){
				index = i;
				GlobalApplication.downloadTasks.get(i).setState(state);
				break;
			}
		}
		// State -1, which deleteDownload passes, also drops the mirrored entry. If no entry
		// matched, index stays -1 and nothing is removed.
		if(-1 == state && -1 != index){
			GlobalApplication.downloadTasks.remove(index);
		}

		//刷新下载等待队列
		if(2 != state){
			// Example: if only one task was counted, a pause (state 5) sets nextWaitingTask's
			// mirrored entry to 2. With two counted, nothing is promoted, and state 2 never
			// promotes anything.
			if(downloadingTaskList.size() < 2){
				DownloadTask2 task = GlobalApplication.downloadHelper.nextWaitingTask();
				if(null != task){
					for(int i = 0; i < GlobalApplication.downloadTasks.size(); i++){
						if(GlobalApplication.downloadTasks.get(i).getPackageName().equals(task.getPackageName())){
							GlobalApplication.downloadTasks.get(i).setState(2);
							break;
						}
					}
				}
			}
		}


		// The notification is only refreshed when the id matched a task.
		if (currUpdateTask != null){
					//显示通知栏信息
					NotificationManager nm = null;
					// The NotificationManager is fetched once and cached in GlobalApplication, so
					// later calls reuse it.
					if(null == GlobalApplication.notificationManager){
						nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						GlobalApplication.notificationManager = nm;
					}else{
						nm = GlobalApplication.notificationManager;
					}
					// Notification id 1 is shared by all tasks. With three counted it reads
					// "3项任务正在下载", tapping it opens DownloadManagerActivity, and it is cancelled
					// once the count is zero.
					if(downloadingCount > 0){
						Notification n = new Notification(android.R.drawable.stat_sys_download, "下载", System.currentTimeMillis());
						PendingIntent pi = PendingIntent.getActivity(context, 1, new Intent(context, DownloadManagerActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
						n.setLatestEventInfo(context, downloadingCount + "项任务正在下载", "点击查看下载列表", pi);
						nm.notify(1, n);
					}else{
						nm.cancel(1);
					}
		}
		return currUpdateTask;
	}

	/**
	 * 上报下载数据
	 * @param type
	 * 			1 下载完成 
	 * 			2 删除任务
	 */
	private static void reportDownloadData(DownloadTask2 task, Context context ,
			String type) {
		// The report is queued asynchronously with the current on-disk length of dirPath plus
		// fileName and the expected fileSize. In deleteDownload it therefore has to run before the
		// file is deleted.
		AsyncUtils.execute(new DownSuccessDataCollectTask(context, null, false, "", task.getPackageName(), "2", task.getFileName(), task.getUrl(), type, new File(task.getDirPath() + task.getFileName()).length(), task.getFileSize()));
	}

	public static void notifyDownProcessing(String downloadId, String url, long current, long max, long speed, DownChangeListener localListener, DownChangeListener onlineListener, DownChangeListener dbListener, DownChangeListener resListener, Context context) {
		// Progress reapplies state 2 and refreshes the notification on each call, before the
		// listeners receive the byte counts and speed.
		updateTaskState(2,downloadId, context);
		if (localListener != null) {
			localListener.onDownProcessing(url, current, max, speed);
		}
		if (onlineListener != null) {
			onlineListener.onDownProcessing(url, current, max, speed);
		}

		if (dbListener != null) {
			dbListener.onDownProcessing(url, current, max, speed);
		}
		if (resListener != null) {
			resListener.onDownProcessing(url, current, max, speed);
		}
	}

	public static void notifyDownCreated(String downloadId, String url, DownChangeListener localListener, DownChangeListener onlineListener, DownChangeListener dbListener, DownChangeListener resListener) {
		//添加后刷新任务状态
		for(int i = 0; i < GlobalApplication.downloadTasks.size(); i ++){
			// The url argument is compared against package names. Unlike updateTaskState, no task
			// is looked up by id, nothing is persisted and the notification is left as it was.
			if(GlobalApplication.downloadTasks.get(i).getPackageName().equals(url)){
				GlobalApplication.downloadTasks.get(i).setState(2);
				break;
			}
		}

		if (localListener != null) {
			localListener.onDownCreat(url);
		}
		if (onlineListener != null) {
			onlineListener.onDownCreat(url);
		}

		if (dbListener != null) {
			dbListener.onDownCreat(url);
		}
		if (resListener != null) {
			resListener.onDownCreat(url);
		}
	}

	public static void handleDownSuccess(String downloadId, String url, DownChangeListener localListener, DownChangeListener onlineListener, DownChangeListener dbListener, DownChangeListener resListener, Context context) {
		// Order here: state 3 is stored, the task is persisted, installation is prompted from its
		// file name, listeners run, and finally a type 1 report is queued.
		DownloadTask2 task = updateTaskState(3,downloadId, context);
		DownloadTaskDao.getInstance().updateTask(task);
		//提示安装
		CommonUtility.installApp(context, task.getFileName());
		if (localListener != null) {
			localListener.onDownSuccess(url);
		}
		if (onlineListener != null) {
			onlineListener.onDownSuccess(url);
		}
		if (dbListener != null) {
			dbListener.onDownSuccess(url);
		}
		if (resListener != null) {
			resListener.onDownSuccess(url);
		}
		//统计数据
		reportDownloadData(task, context, "1");
	}

	/**
	 * Only fans the event out; no state, storage or notification changes.
	 */
	public static void notifyDownConnect(String downloadId, String url, DownChangeListener localListener, DownChangeListener onlineListener, DownChangeListener dbListener, DownChangeListener resListener) {
		if (localListener != null) {
			localListener.onDownConnect(url);
		}
		if (onlineListener != null) {
			onlineListener.onDownConnect(url);
		}

		if (dbListener != null) {
			dbListener.onDownConnect(url);
		}
		if (resListener != null) {
			resListener.onDownConnect(url);
		}
	}

	public static void handleDownFailed(String downloadId, String url, DownChangeListener localListener, DownChangeListener onlineListener, DownChangeListener dbListener, DownChangeListener resListener, Context context) {
		// Failure is recorded as state 7 and persisted like a pause, but no report is sent.
		DownloadTask2 task = updateTaskState(7,downloadId, context);
		DownloadTaskDao.getInstance().updateTask(task);
		if (localListener != null) {
			localListener.onDownFailed(url);
		}
		if (onlineListener != null) {
			onlineListener.onDownFailed(url);
		}

		if (dbListener != null) {
			dbListener.onDownFailed(url);
		}
		if (resListener != null) {
			resListener.onDownFailed(url);
		}
	}

	public static void notifyDownWait(String downloadId, String url, DownChangeListener localListener, DownChangeListener onlineListener, DownChangeListener dbListener, DownChangeListener resListener) {
		//等待时刷新任务状态
		for(int i = 0; i < GlobalApplication.downloadTasks.size(); i ++){
			// Waiting sets state 1 directly on the entry whose package name equals url. Listeners
			// are called in local, db, res, online order here, unlike the created and progress
			// events.
			if(GlobalApplication.downloadTasks.get(i).getPackageName().equals(url)){
				GlobalApplication.downloadTasks.get(i).setState(1);
				break;
			}
		}

		if (localListener != null) {
			localListener.onDownWait(url);
		}
		if (dbListener != null) {
			dbListener.onDownWait(url);
		}
		if (resListener != null) {
			resListener.onDownWait(url);
		}
		if (onlineListener != null) {
			onlineListener.onDownWait(url);
		}
	}

	public static void pauseDownload(String downloadId, String url, DownChangeListener localListener, DownChangeListener onlineListener, DownChangeListener dbListener, DownChangeListener resListener, Context context) {
		// State 5 is persisted before any listener is told.
		DownloadTask2 task = updateTaskState(5, downloadId, context);
		DownloadTaskDao.getInstance().updateTask(task);
		if (localListener != null) {
			localListener.onDownPause(url);
		}
		if (dbListener != null) {
			dbListener.onDownPause(url);
		}
		if (resListener != null) {
			resListener.onDownPause(url);
		}
		if (onlineListener != null) {
			onlineListener.onDownPause(url);
		}
	}

	public static void resumeDownload(String downloadId, String url, DownChangeListener localListener, DownChangeListener onlineListener, DownChangeListener dbListener, DownChangeListener resListener, Context context) {
		// Resume only sets state 2 and hands the task to the download helper; no listener is
		// notified and nothing is persisted here.
		DownloadTask2 task = updateTaskState(2, downloadId, context);
		GlobalApplication.downloadHelper.resumeTask(task);
	}

	public static void deleteDownload(String downloadId,
			String url,
			DownChangeListener localListener,
			DownChangeListener onlineListener,
			DownChangeListener dbListener,
			DownChangeListener resListener, Context context) {
		// The order matters. State -1 drops the mirrored entry, the helper removes the task and
		// its data, the database row is deleted and listeners are told. The type 2 report then
		// measures the file, and only after that is the file deleted.
		DownloadTask2 task = updateTaskState(-1, downloadId, context);
		GlobalApplication.downloadHelper.removeTask(task);
		GlobalApplication.downloadHelper.deleteTaskData(task);
		DownloadTaskDao.getInstance().deleteTask(task);
		// 通知各个监听器
		if (localListener != null) {
			localListener.onDownDelete(url);
		}
		if (dbListener != null) {
			dbListener.onDownDelete(url);
		}
		if (resListener != null) {
			resListener.onDownDelete(url);
		}
		if (onlineListener != null) {
			onlineListener.onDownDelete(url);
		}
		//统计
		reportDownloadData(task,context, "2");
		// 删除文件
		new File(task.getDirPath() + task.getFileName()).delete();
	}

}
