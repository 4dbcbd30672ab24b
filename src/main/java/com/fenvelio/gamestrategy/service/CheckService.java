package com.fenvelio.gamestrategy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.task.ForegroundMonitorTask;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.Timer;

/**
 * 悬浮窗检查服务: watches which app is in front (ForegroundMonitorTask, every second) and shows
 * the floating button over the games the user chose (GlobalApplication.pkgFlags true), taking
 * it away when another app comes to the front.
 */
public class CheckService extends Service {

	private static final long PERIOD = 1000;

	private Timer timer;
	/** The flagged game the button was last created or handed to. */
	private String gamePkg;
	private final Handler handler = new Handler();
	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			checkFloatWindow();
			handler.postDelayed(this, PERIOD);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		timer.schedule(new ForegroundMonitorTask(this), 0, PERIOD);
		handler.postDelayed(check, PERIOD);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		handler.removeCallbacks(check);
		ForegroundMonitorTask.enabled = false;
		super.onDestroy();
	}

	private void checkFloatWindow() {
		String front = ForegroundMonitorTask.getForegroundPackage();
		boolean game = front != null && GlobalApplication.pkgFlags != null
				&& Boolean.TRUE.equals(GlobalApplication.pkgFlags.get(front));
		if (game) {
			if (!GuideWindowManager.isWindowShowing()) {
				GuideWindowManager.createSmallWindow(this, front);
			} else if (!front.equals(gamePkg)) {
				GuideWindowManager.changePkg(front);
			}
			gamePkg = front;
		} else if (front != null && front.length() > 0 && !front.equals(getPackageName())) {
			GuideWindowManager.removeSmallWindow(this);
		}
		ForegroundMonitorTask.enabled = GuideWindowManager.isWindowShowing();
	}
}
