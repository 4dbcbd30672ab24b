package com.fenvelio.gamestrategy.download;

/**
 * 下载状态监听: each call names the task by its package name.
 */
public interface DownChangeListener {

	void onDownCreat(String pkg);

	void onDownConnect(String pkg);

	void onDownStart(String pkg);

	void onDownWait(String pkg);

	void onDownProcessing(String pkg, long current, long max, long speed);

	void onDownPause(String pkg);

	void onDownSuccess(String pkg);

	void onDownFailed(String pkg);

	void onDownDelete(String pkg);

	void onInstallSuccess(String pkg);
}
