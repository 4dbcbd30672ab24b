package com.fenvelio.gamestrategy.alarm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;

import com.fenvelio.gamestrategy.bean.GameClock;
import com.fenvelio.gamestrategy.data.GameClockDao;
import com.fenvelio.gamestrategy.util.windowmanger.ClockWindowManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 闹钟管理: a 5-second AlarmManager tick, each one setting the next, that rings the game clocks
 * stored in GameClockDao when they fall due, and calls the IAlarm listeners registered under a
 * key.
 */
public class AlarmHelper {

	public static final String ACTION_TICK = "com.fenvelio.gamestrategy.alarm.TICK";

	/** GameClockDao finds clocks within 5 seconds of now, so the tick must come at least that often. */
	private static final long TICK_INTERVAL = 5000L;

	private final Context context;
	private final Map<String, IAlarm> alarms = new LinkedHashMap<String, IAlarm>();
	private final Map<String, Long> intervals = new LinkedHashMap<String, Long>();
	private final Map<String, Long> lastTimes = new LinkedHashMap<String, Long>();

	public AlarmHelper(Context context) {
		this.context = context.getApplicationContext();
		BroadcastReceiver tick = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				scheduleTick();
				onTick();
			}
		};
		if (Build.VERSION.SDK_INT >= 33) {
			this.context.registerReceiver(tick, new IntentFilter(ACTION_TICK), Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.context.registerReceiver(tick, new IntentFilter(ACTION_TICK));
		}
		scheduleTick();
	}

	/** Sets the next tick TICK_INTERVAL from now; each tick sets the one after it. */
	private void scheduleTick() {
		AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getBroadcast(this.context, 0,
				new Intent(ACTION_TICK).setPackage(this.context.getPackageName()),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		long at = SystemClock.elapsedRealtime() + TICK_INTERVAL;
		if (Build.VERSION.SDK_INT >= 31 && !am.canScheduleExactAlarms()) {
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pi);
		} else {
			am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, pi);
		}
	}

	/**
	 * Registers the listener under key, replacing an earlier one; interval is the least time in
	 * ms between two of its calls (0 for every tick).
	 */
	public synchronized void addAlarm(String key, long interval, IAlarm alarm) {
		alarms.put(key, alarm);
		intervals.put(key, interval);
		lastTimes.put(key, System.currentTimeMillis());
	}

	public synchronized void removeAlarm(String key) {
		alarms.remove(key);
		intervals.remove(key);
		lastTimes.remove(key);
	}

	/**
	 * Closes the activity registered under key, if one is.
	 */
	public void finishActivity(String key) {
		IAlarm alarm;
		synchronized (this) {
			alarm = alarms.get(key);
		}
		if (alarm instanceof Activity) {
			((Activity) alarm).finish();
		}
	}

	/**
	 * One tick: due game clocks ring, then registered listeners whose interval has passed run.
	 */
	public void onTick() {
		GameClockDao dao = GameClockDao.getInstance();
		if (dao != null) {
			for (GameClock clock : dao.getDueClocks()) {
				ring(clock);
				// A clock rings once; deleting it keeps the next tick from ringing it again.
				dao.deleteClock(clock.getCreateTime());
			}
		}
		long now = System.currentTimeMillis();
		List<IAlarm> due = new ArrayList<IAlarm>();
		synchronized (this) {
			for (Map.Entry<String, IAlarm> entry : alarms.entrySet()) {
				String key = entry.getKey();
				if (now - lastTimes.get(key) >= intervals.get(key)) {
					lastTimes.put(key, now);
					due.add(entry.getValue());
				}
			}
		}
		for (IAlarm alarm : due) {
			alarm.onAlarmTiming();
		}
	}

	/**
	 * Shows the alarm window for the clock's game, ringing and shaking as the clock asks; the
	 * window stops both when it closes.
	 */
	private void ring(GameClock clock) {
		MediaPlayer player = null;
		if ("Y".equals(clock.getIsRing())) {
			player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			if (player != null) {
				player.setLooping(true);
				player.start();
			}
		}
		Vibrator vibrator = null;
		if ("Y".equals(clock.getIsShake())) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(new long[] { 500, 1000 }, 0);
		}
		ClockWindowManager.createBigWindow(context, clock.getPkg(), "游戏闹钟",
				ClockWindowManager.MAIN_BIG_FLOAT_VIEW, true, vibrator, player);
	}
}
