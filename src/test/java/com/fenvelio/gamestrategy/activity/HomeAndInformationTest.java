package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.config.GlobalApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's activity strip and the information tab's banner, each opening the game it names. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndInformationTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppHost host;
	private File answers;

	@Before
	public void setUp() throws Exception {
		AppStores.reset(RuntimeEnvironment.getApplication());
		answers = tmp.newFolder();
		host = new AppHost(answers);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/** The main screen once the boot's app scan has ended (the home asks for its page after it). */
	private MainActivity main() throws Exception {
		host.startServices(); // DataService starts the scan
		for (long end = System.currentTimeMillis() + 10000; !GlobalApplication.appScanFinished
				&& System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		SlidingMenuActivity main = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		MainActivity tabs = (MainActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(host.awaitRequests(10000, "/api/homePage"));
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return tabs;
	}

	/** The game detail the app started, as gid and title. */
	private static String startedGame() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GameDetailActivity.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("gid") + " " + i.getStringExtra("appName");
	}

	@Test
	public void anActivityOfTheHomeStripOpensItsGame() throws Exception {
		Screens.answer(answers, "/api/homePage", ok("{\"activitys\":[{\"id\":1,\"title\":\"开服\",\"clicktype\":1,"
				+ "\"url\":\"http://127.0.0.1:9/a.html\"},{\"id\":2,\"title\":\"周年庆\",\"clicktype\":3,\"url\":\"12\"}]}"));
		ViewGroup strip = (ViewGroup) main().getView().findViewById(R.id.detial_scrollview_ll);
		for (long end = System.currentTimeMillis() + 10000; strip.getChildCount() < 2 && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		strip.getChildAt(1).performClick();
		assertEquals("12 周年庆", startedGame());
	}

	@Test
	public void theInformationTabShowsItsBannerWhichOpensItsGame() throws Exception {
		Screens.answer(answers, "/api/homePage", ok("{\"banners\":[{\"title\":\"首页\",\"clicktype\":3,\"url\":\"7\"}]}"));
		Screens.answer(answers, "/api/evaluations", ok("{\"banners\":[{\"title\":\"评测\",\"clicktype\":3,\"url\":\"12\"}],"
				+ "\"evaluations\":[{\"id\":5,\"title\":\"三国志评测\"}]}"));
		MainActivity tabs = main();
		tabs.getView().findViewById(R.id.bottom_game_information_bt).performClick();
		assertTrue(host.awaitRequests(10000, "/api/evaluations"));
		ListView list = (ListView) tabs.getView().findViewById(R.id.game_info_pager).findViewById(R.id.listview);
		Screens.awaitShown(list, 10000, "三国志评测");
		ViewPager banner = Screens.find(list, ViewPager.class);
		assertEquals(1, banner.getChildCount());
		Screens.find(banner, ImageView.class).performClick();
		assertEquals("12 评测", startedGame());
	}
}
