package com.fenvelio.gamestrategy.task;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.TimerTask;

/**
 * 前台应用监视：每次 run() 记下当前在前台的包名（getForegroundPackage()），
 * 以及最近一个在前台的其他应用的包名（getTopPackage()，悬浮窗按它存取位置）。
 * 由悬浮窗服务用 Timer 定时执行；enabled 表示监视（悬浮窗）正在工作，此时不另发通知栏提醒。
 */
public class ForegroundMonitorTask extends TimerTask {

	public static boolean enabled;
	private static String foregroundPackage = "";
	private static String topPackage = "";

	private Context context;

	public ForegroundMonitorTask(Context context) {
		this.context = context.getApplicationContext();
	}

	public static String getForegroundPackage() {
		return foregroundPackage;
	}

	public static String getTopPackage() {
		return topPackage;
	}

	@Override
	public void run() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return;
		}
		foregroundPackage = tasks.get(0).topActivity.getPackageName();
		if (!foregroundPackage.equals(context.getPackageName())) {
			topPackage = foregroundPackage;
		}
	}
}
