package com.fenvelio.gamestrategy.alarm;

/**
 * 定时回调: registered with AlarmHelper under a key, called on the main thread on each tick.
 */
public interface IAlarm {

	void onAlarmTiming();
}
