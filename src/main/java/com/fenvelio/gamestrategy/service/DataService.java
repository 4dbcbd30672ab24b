package com.fenvelio.gamestrategy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvelio.gamestrategy.task.AppScanManager;

/**
 * 数据服务: gives the app scanner its context, which starts the scan of installed games and the
 * requests that follow it (game report, share settings, push routes).
 */
public class DataService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppScanManager.getInstance().attachContext(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
}
