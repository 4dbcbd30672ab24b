package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.config.GlobalApplication;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The home-screen shortcut "我的游戏": the games the scan found, the recommended ones, and a tap that starts a game. */
@RunWith(RobolectricTestRunner.class)
public class MyGamesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppHost host;
	private File answers;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		GlobalApplication.appScanFinished = false;
		answers = tmp.newFolder();
		host = new AppHost(answers);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/** Installs a user app with a launcher activity in the shadow package manager. */
	private void install(String pkg, String label) throws Exception {
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		pi.applicationInfo.nonLocalizedLabel = label;
		pi.applicationInfo.sourceDir = tmp.newFile(pkg + ".apk").getPath();
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.installPackage(pi);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** The shortcut the main screen's first start asks the launcher to install. */
	private Intent shortcut() {
		Robolectric.buildActivity(SlidingMenuActivity.class).setup();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (Intent i : sent) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				assertEquals("我的游戏", i.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
				assertEquals(false, i.getBooleanExtra("duplicate", true));
				return (Intent) i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			}
		}
		throw new AssertionError("no shortcut installed: " + sent);
	}

	/** Installs 三国志 (its icon the host's adaptive one); the boot's scan, answered by the server, takes in the installed games. */
	private void scanInstalledGame() throws Exception {
		install("com.sgz.game", "三国志本地");
		Screens.answer(answers, "/api/scan", ok("{\"scanedPkgs\":[{\"pkg\":\"com.sgz.game\",\"gid\":\"12\",\"appName\":\"三国志\"},"
				+ "{\"pkg\":\"com.stzb.game\",\"gid\":\"14\",\"appName\":\"率土之滨\"},"
				+ "{\"pkg\":\"com.not.installed\",\"gid\":\"13\",\"appName\":\"未安装\"}]}"));
		host.startServicesAndAwaitScan();
	}

	@Test
	public void theShortcutShowsTheScannedGamesAndTheRecommendedOnesAndATapStartsAGame() throws Exception {
		Screens.answer(answers, "/api/guessLike", ok("{\"games\":[{\"gid\":\"20\",\"appName\":\"梦幻西游\",\"logoUrl\":\"\"}]}"));
		scanInstalledGame();

		Intent open = shortcut();
		assertEquals(Intent.ACTION_MAIN, open.getAction());
		assertEquals(TableShotActivity.class.getName(), open.getComponent().getClassName());
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		shadowOf(app).clearNextStartedActivities();
		TableShotActivity shot = Robolectric.buildActivity(TableShotActivity.class, open).setup().get();
		assertTrue(host.awaitRequests(10000, "/api/guessLike"));
		GridView mine = (GridView) shot.findViewById(R.id.table_my_game_gv);
		GridView guess = (GridView) shot.findViewById(R.id.table_guess_you_like_gv);
		for (long end = System.currentTimeMillis() + 10000; guess.getAdapter() == null && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		List<String> texts = Screens.shown(shot.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("三国志"));
		assertTrue(texts.toString(), texts.contains("梦幻西游"));
		assertEquals(1, mine.getAdapter().getCount()); // the answered game that is not installed is not shown

		mine.getChildAt(0).findViewById(R.id.app_logo_im).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals("com.sgz.game", started.getComponent().getPackageName());
		assertTrue(shot.isFinishing());
	}

	@Test
	public void theScannedGamesAreListedInTheLocalGamesTabAndTheFloatManager() throws Exception {
		install("com.stzb.game", "率土之滨本地");
		scanInstalledGame();
		SlidingMenuActivity main = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		MainActivity tabs = (MainActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		tabs.getView().findViewById(R.id.bottom_bar_game_rb).performClick();
		AppHost.idleFor(100);
		View box = tabs.fragments.get(1).getView();
		((ViewGroup) ((ViewGroup) box.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(3).performClick(); // 本地游戏
		AppHost.idleFor(100);
		ListView local = (ListView) ((ViewPager) box.findViewById(R.id.game_box_pager)).getChildAt(3)
				.findViewById(R.id.common_list_view);
		Screens.firstRow(local);
		List<String> texts = Screens.shown(local);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("三国志", "率土之滨")));

		SettingsTest.open().findViewById(R.id.float_manager_rl).performClick();
		ListView managed = (ListView) AppHost.next(FloatManagerActivity.class).findViewById(R.id.common_list_view);
		Screens.firstRow(managed);
		texts = Screens.shown(managed);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("三国志", "率土之滨")));
	}
}
