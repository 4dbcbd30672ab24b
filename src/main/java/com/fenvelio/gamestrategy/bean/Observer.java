package com.fenvelio.gamestrategy.bean;

/**
 * 观察者
 */
public interface Observer {
	void update(Object... data);
}
