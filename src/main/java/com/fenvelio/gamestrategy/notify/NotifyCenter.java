package com.fenvelio.gamestrategy.notify;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用内通知中心: listeners register for an event name and receive every post of that name.
 * Listeners are called on the main thread: a post made there is delivered at once, a post from
 * another thread is handed to the main looper.
 */
public class NotifyCenter {

	private static NotifyCenter instance = new NotifyCenter();

	private final HashMap<String, List<INotify>> listeners = new HashMap<String, List<INotify>>();

	private Handler mainHandler;

	private NotifyCenter() {
	}

	public static NotifyCenter getInstance() {
		return instance;
	}

	/**
	 * Adds the listener for the event; registering the same listener twice keeps one entry.
	 */
	public void register(String key, INotify listener) {
		if (key == null || listener == null) {
			return;
		}
		synchronized (listeners) {
			List<INotify> list = listeners.get(key);
			if (list == null) {
				list = new ArrayList<INotify>();
				listeners.put(key, list);
			}
			if (!list.contains(listener)) {
				list.add(listener);
			}
		}
	}

	public void unregister(String key, INotify listener) {
		synchronized (listeners) {
			List<INotify> list = listeners.get(key);
			if (list != null) {
				list.remove(listener);
				if (list.isEmpty()) {
					listeners.remove(key);
				}
			}
		}
	}

	/**
	 * Sends the event to every listener registered for key at the time of delivery.
	 */
	public void post(final String key, final Object data) {
		if (key == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver(key, data);
		} else {
			getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					deliver(key, data);
				}
			});
		}
	}

	private synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	private void deliver(String key, Object data) {
		List<INotify> copy;
		synchronized (listeners) {
			List<INotify> list = listeners.get(key);
			if (list == null) {
				return;
			}
			// A copy, so a listener may unregister itself while being told.
			copy = new ArrayList<INotify>(list);
		}
		for (INotify listener : copy) {
			listener.notify(key, data);
		}
	}
}
