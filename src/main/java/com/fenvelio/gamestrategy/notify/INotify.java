package com.fenvelio.gamestrategy.notify;

/**
 * 通知监听者: receives the events it registered for with NotifyCenter.
 */
public interface INotify {

	/**
	 * @param key  event name, one of the NotifyConstant values
	 * @param data what the poster sent with it (may be null)
	 */
	void notify(String key, Object data);
}
