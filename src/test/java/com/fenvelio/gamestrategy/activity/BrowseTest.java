package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.data.InstalledGameDao;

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
import org.robolectric.shadows.ShadowToast;

/**
 * Finding content: the search screen (opened as the main screen's search icon opens it), the main screen's game box
 * and information tabs, and the home's activity strip and the information banner, each opening the game it names.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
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

	/** Opens the search as the main screen's search icon does (no extras); it asks for the hot words first. */
	NewSearchActivity open() throws Exception {
		NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
		assertTrue(host.awaitRequests(10000, "/api/hotWords"));
		return search;
	}

	/** Types the keyword and taps the search button. */
	static void search(NewSearchActivity search, String keyword) {
		((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
		search.findViewById(R.id.search_bt).performClick();
	}

	@Test
	public void aKeywordSearchShowsTheGamesFoundAndOneOpensItsDetail() throws Exception {
		StringBuilder hot = new StringBuilder();
		for (int i = 1; i <= 10; i++) {
			hot.append(i == 1 ? "" : ",").append("{\"gid\":\"").append(i).append("\",\"appName\":\"热门").append(i).append("\"}");
		}
		Screens.answer(answers, "/api/hotWords", ok("{\"games\":[" + hot + "]}"));
		Screens.answer(answers, "/api/search", ok("{\"games\":[{\"gid\":\"12\",\"appName\":\"三国志\",\"pkg\":\"com.sgz.game\",\"downNum\":\"100\"}]}"));
		NewSearchActivity search = open();
		assertTrue(Screens.seen(search.findViewById(R.id.search_bt)));
		List<String> texts = Screens.awaitShown(search.findViewById(R.id.hot_search_kf), 10000, "热门1", "热门10");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("热门1", "热门10")));
		search(search, "三国");
		assertTrue(host.awaitRequests(10000, "/api/search"));
		View row = Screens.firstRow((ListView) search.findViewById(R.id.search_result_listview));
		assertEquals("三国志", Screens.shown(row).get(0));
		assertFalse(search.findViewById(R.id.hot_search_kf).isShown());
		row.performClick();
		GameDetailActivity detail = AppHost.next(GameDetailActivity.class);
		assertEquals("12", detail.getIntent().getStringExtra("gid"));
		assertEquals("三国志", ((TextView) detail.findViewById(R.id.title_left_tv)).getText().toString());
	}

	@Test
	public void anEmptyKeywordIsNotSentAndTheGuideTypeSearchesGuides() throws Exception {
		Screens.answer(answers, "/api/search", ok("{\"guides\":[{\"id\":\"88\",\"title\":\"开荒指南\",\"guideUrl\":\"http://127.0.0.1:9/guide/88.html\"}]}"));
		NewSearchActivity search = open();
		search(search, "  ");
		AppHost.idleFor(100);
		assertEquals("没有搜索结果", ShadowToast.getTextOfLatestToast());
		assertFalse(host.server.requested.contains("/api/search"));

		search.findViewById(R.id.search_type_select_tv).performClick();
		search.typePopup.getContentView().findViewById(R.id.two_select).performClick();
		assertEquals("攻略", search.typeSelectText.getText().toString());
		search(search, "开荒");
		assertTrue(host.awaitRequests(10000, "/api/search"));
		View row = Screens.firstRow((ListView) search.findViewById(R.id.search_result_listview));
		assertEquals("开荒指南", Screens.shown(row).get(0));
		row.performClick();
		GuideDetailActivity guide = AppHost.next(GuideDetailActivity.class);
		assertEquals("开荒指南", ((TextView) guide.findViewById(R.id.title_left_tv)).getText().toString());
	}

	@Test
	public void theGameBoxAndTheInformationTabsShowTheirFirstLists() throws Exception {
		Screens.answer(answers, "/api/newguide", ok("{\"guides\":[{\"id\":\"88\",\"title\":\"新游开荒指南\"}]}"));
		Screens.answer(answers, "/api/evaluations", ok("{\"evaluations\":[{\"id\":5,\"title\":\"三国志评测\",\"updateTime\":\"06-01\"}]}"));
		SlidingMenuActivity main = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		MainActivity tabs = (MainActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);

		tabs.getView().findViewById(R.id.bottom_bar_game_rb).performClick();
		assertTrue(host.awaitRequests(10000, "/api/newguide"));
		View box = tabs.fragments.get(1).getView();
		List<String> texts = Screens.awaitShown(box, 10000, "新游开荒指南");
		assertTrue(texts.toString(), texts.contains("新游开荒指南"));

		tabs.getView().findViewById(R.id.bottom_game_information_bt).performClick();
		assertTrue(host.awaitRequests(10000, "/api/evaluations"));
		View info = tabs.fragments.get(3).getView();
		texts = Screens.awaitShown(info, 10000, "三国志评测");
		assertTrue(texts.toString(), texts.contains("三国志评测"));

		// the game box's local games: an installed game's row offers 打开
		InstalledPkgs installed = new InstalledPkgs();
		installed.setPkg("com.sgz.game");
		installed.setAppName("三国志");
		InstalledGameDao.getInstance().saveInstalledPkg(installed);
		tabs.getView().findViewById(R.id.bottom_bar_game_rb).performClick();
		ViewPager pages = (ViewPager) box.findViewById(R.id.game_box_pager);
		pages.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		View local = Screens.firstRow((ListView) ((FragmentPagerAdapter) pages.getAdapter()).getItem(3).getView()
				.findViewById(R.id.common_list_view));
		assertTrue(Screens.shown(local).toString(), Screens.shown(local).contains("打开"));
		assertTrue(Screens.seen(local.findViewById(R.id.open_btn)));
	}

	/** The main screen once the boot's app scan has ended (the home asks for its page after it). */
	private MainActivity main() throws Exception {
		host.startServicesAndAwaitScan();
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
