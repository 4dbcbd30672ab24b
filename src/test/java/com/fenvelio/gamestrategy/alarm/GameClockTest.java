package com.fenvelio.gamestrategy.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.GameClock;
import com.fenvelio.gamestrategy.constom.window.FloatAddClockView;
import com.fenvelio.gamestrategy.constom.window.FloatSetMainView;
import com.fenvelio.gamestrategy.data.GameClockDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.SetWindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Game clocks set on the float settings page and rung by the app's alarm tick. */
@RunWith(RobolectricTestRunner.class)
public class GameClockTest {
	private static final String GAME = "com.example.game";

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		AppStores.resetWindows();
		PreferenceUtils.setStringValue("top==" + GAME, "12");
		ComponentName main = new ComponentName(GAME, GAME + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/** The tick as the system delivers it: the app's repeating alarm fires and its receiver runs. */
	private void tick() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(5000, alarm.getIntervalMs());
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Notification> clockNotifications() {
		List<Notification> found = new ArrayList<Notification>();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if ("游戏闹钟".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
				found.add(n);
			}
		}
		return found;
	}

	@Test
	public void aSavedClockWaitsAndADueClockRingsOnceAndIsGone() throws Exception {
		// the float button's settings entry, then its clock entry
		SetWindowManager.createBigWindow(app, GAME, 1, false, null);
		AppHost.sizeWindowAnimations();
		AppHost.click(AppHost.window(FloatSetMainView.class).findViewById(R.id.float_set_clock_tv));
		long saved = System.currentTimeMillis();
		AppHost.click(AppHost.window(FloatAddClockView.class).findViewById(R.id.save_tv)); // the wheels' least: 1 minute

		List<GameClock> clocks = GameClockDao.getInstance().getClocksByGid("12");
		assertEquals(1, clocks.size());
		assertEquals(GAME, clocks.get(0).getPkg());
		long due = Long.parseLong(clocks.get(0).getClockTime());
		assertTrue(due - saved >= 60000 && due - saved < 65000);
		assertEquals(1, AppHost.window(FloatSetMainView.class).adapter.getCount()); // the page lists it

		tick();
		assertEquals(0, clockNotifications().size());
		assertEquals(1, GameClockDao.getInstance().getClocksByGid("12").size());

		// one falling due now, with its ring on and vibration off
		GameClockDao.getInstance().insertClock("12", GAME, "1", System.currentTimeMillis() + "", true, false);
		tick();
		List<Notification> rung = clockNotifications();
		assertEquals(1, rung.size());
		assertEquals(Notification.DEFAULT_SOUND, rung.get(0).defaults);
		Intent open = shadowOf(rung.get(0).contentIntent).getSavedIntent();
		assertEquals(GAME, open.getComponent().getPackageName()); // it opens the game
		clocks = GameClockDao.getInstance().getClocksByGid("12");
		assertEquals(1, clocks.size());
		assertEquals(due, Long.parseLong(clocks.get(0).getClockTime()));

		tick(); // rung once only
		assertEquals(1, clockNotifications().size());
	}
}
