package com.fenvelio.gamestrategy.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈: the app's open activities, so all of them (or all but some) can be closed at once.
 */
public class ScreenManager {

	private static ScreenManager instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private ScreenManager() {
	}

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public synchronized void pushActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public synchronized void popActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Finishes every open activity except those of the given classes (none given: all).
	 */
	public void popAllActivitys(Class<?>... keep) {
		List<Activity> copy;
		synchronized (this) {
			copy = new ArrayList<Activity>(activities);
		}
		for (Activity activity : copy) {
			boolean kept = false;
			if (keep != null) {
				for (Class<?> cls : keep) {
					if (cls != null && cls.equals(activity.getClass())) {
						kept = true;
						break;
					}
				}
			}
			if (!kept) {
				popActivity(activity);
				activity.finish();
			}
		}
	}
}
