package com.fenvelio.gamestrategy.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 被观察者：每个观察者以标签存放在各自的HashMap中
 */
public abstract class Observable<T extends Observer> {
	protected List<HashMap<String, T>> obserList = new ArrayList<HashMap<String, T>>();

	public void attachObserver(String tag, T observer) {
		HashMap<String, T> map = new HashMap<String, T>();
		map.put(tag, observer);
		obserList.add(map);
	}

	public void detachObserver(String tag) {
		Iterator<HashMap<String, T>> it = obserList.iterator();
		while (it.hasNext()) {
			if (it.next().containsKey(tag)) {
				it.remove();
			}
		}
	}

	public void detachObservers() {
		obserList.clear();
	}

	public abstract void notifyObservers();

	public abstract void notifyObserver(String tag, boolean allNotify, Object... objects);
}
