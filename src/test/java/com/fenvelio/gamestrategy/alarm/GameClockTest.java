package com.fenvelio.gamestrategy.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.GameClock;
import com.fenvelio.gamestrategy.constom.window.FloatAddClockView;
import com.fenvelio.gamestrategy.constom.window.FloatClockShowView;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Game clocks set on the float settings page and rung by the app's alarm tick. */
@RunWith(RobolectricTestRunner.class)
public class GameClockTest {
	private static final String GAME = "com.example.game";

	private Application app;
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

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
		// the alarm tone plays as a ten-second sound; the players the app makes are kept
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo(10000, 0));
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
	}

	/** The tick as the system delivers it: the app's alarm, due within five seconds, fires and its receiver runs. */
	private void tick() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertTrue(alarm.getTriggerAtMs() - SystemClock.elapsedRealtime() <= 5000);
		alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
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
		assertEquals(0, AppHost.windows(FloatClockShowView.class).size());
		assertEquals(1, GameClockDao.getInstance().getClocksByGid("12").size());

		// one falling due now, with its ring on and vibration off
		GameClockDao.getInstance().insertClock("12", GAME, "1", System.currentTimeMillis() + "", true, false);
		tick();
		FloatClockShowView rung = AppHost.window(FloatClockShowView.class);
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		clocks = GameClockDao.getInstance().getClocksByGid("12");
		assertEquals(1, clocks.size());
		assertEquals(due, Long.parseLong(clocks.get(0).getClockTime()));

		tick(); // rung once only
		assertEquals(1, AppHost.windows(FloatClockShowView.class).size());
		assertEquals(1, players.size());

		// its confirm button opens the game, closes the window and stops the ring
		AppHost.click(rung.findViewById(R.id.sure_bt));
		assertEquals(GAME, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		assertEquals(0, AppHost.windows(FloatClockShowView.class).size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void aClockForAGameNoLongerInstalledClosesAndStopsRingingWhenConfirmed() throws Exception {
		SetWindowManager.createBigWindow(app, GAME, 1, false, null); // the float settings, as above, start the tick
		AppHost.sizeWindowAnimations();
		GameClockDao.getInstance().insertClock("12", "com.example.gone", "1", System.currentTimeMillis() + "", true, false);
		tick();

		AppHost.click(AppHost.window(FloatClockShowView.class).findViewById(R.id.sure_bt));
		assertEquals(0, AppHost.windows(FloatClockShowView.class).size());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}
