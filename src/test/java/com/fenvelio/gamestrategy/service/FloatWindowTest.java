package com.fenvelio.gamestrategy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.activity.Screens;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.constom.window.FloatGiftListView;
import com.fenvelio.gamestrategy.constom.window.FloatHomeView;
import com.fenvelio.gamestrategy.constom.window.FloatNewStrategy;
import com.fenvelio.gamestrategy.constom.window.FloatStrategyDetailView;
import com.fenvelio.gamestrategy.constom.window.FloatStrategyListView;
import com.fenvelio.gamestrategy.constom.window.FloatWindowButton;
import com.fenvelio.gamestrategy.constom.window.im.FloatMessageListView;
import com.fenvelio.gamestrategy.task.ForegroundMonitorTask;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The float button that CheckService puts over a game in front, and the menu it opens. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
	private static final String GAME = "com.example.game";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File answers;
	private AppHost host;
	private ServiceController<CheckService> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		AppStores.resetWindows();
		Field front = ForegroundMonitorTask.class.getDeclaredField("foregroundPackage"); // a static: no app seen yet
		front.setAccessible(true);
		front.set(null, "");
		answers = tmp.newFolder();
		host = new AppHost(answers);
		installGame(GAME, "口袋游戏");
		PreferenceUtils.setStringValue("top==" + GAME, "12"); // its game id
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		host.stop();
	}

	/** Installs a game as the scan leaves one the server knows: flagged on. */
	private void installGame(String pkg, String label) {
		AppHost.install(pkg, label);
		GlobalApplication.pkgFlags.put(pkg, true);
	}

	private void front(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** Lets the monitor (a timer thread) see the front app, then runs the service's next check. */
	private void check(String pkg) throws Exception {
		front(pkg);
		for (int i = 0; i < 200 && !pkg.equals(ForegroundMonitorTask.getForegroundPackage()); i++) {
			Thread.sleep(20);
		}
		assertEquals(pkg, ForegroundMonitorTask.getForegroundPackage());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void answer(String path, String json) throws Exception {
		File file = new File(answers, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
	}

	@Test
	public void theButtonShowsOverTheGameInFrontAndGoesWhenItLeaves() throws Exception {
		service = Robolectric.buildService(CheckService.class).create();

		check(GAME);
		assertEquals(1, AppHost.windows(FloatWindowButton.class).size());

		check("com.android.launcher");
		assertEquals(0, AppHost.windows(FloatWindowButton.class).size());
	}

	@Test
	public void theButtonComesBackOverTheGameAfterItsGuidesWereOpenedAndTheMenuClosed() throws Exception {
		service = Robolectric.buildService(CheckService.class).create();
		check(GAME);
		FloatWindowButton button = AppHost.window(FloatWindowButton.class);
		AppHost.click(button.findViewById(R.id.float_button));
		AppHost.click(button.findViewById(R.id.strategy_tv));
		AppHost.window(FloatHomeView.class);
		AppHost.click(button.findViewById(R.id.float_button)); // the menu closes

		check("com.android.launcher");
		assertEquals(0, AppHost.windows(FloatWindowButton.class).size());
		check(GAME);
		assertEquals(1, AppHost.windows(FloatWindowButton.class).size());
	}

	@Test
	public void anotherGameComingStraightToTheFrontGetsTheButtonForItself() throws Exception {
		installGame("com.example.tiger", "虎王国");
		service = Robolectric.buildService(CheckService.class).create();
		check(GAME);

		check("com.example.tiger");
		FloatWindowButton button = AppHost.window(FloatWindowButton.class);
		AppHost.click(button.findViewById(R.id.float_button));
		AppHost.click(button.findViewById(R.id.strategy_tv));
		assertEquals("虎王国", ((TextView) AppHost.window(FloatHomeView.class).findViewById(R.id.title_left_tv)).getText().toString());
	}

	@Test
	public void aGameSwitchedOffGetsNoButtonAndTheAppItselfInFrontKeepsIt() throws Exception {
		GlobalApplication.pkgFlags.put("com.example.other", false); // unticked in the float manager
		service = Robolectric.buildService(CheckService.class).create();

		check("com.example.other");
		assertEquals(0, AppHost.windows(FloatWindowButton.class).size());

		check(GAME);
		check(app.getPackageName()); // the menu led into the app
		assertEquals(1, AppHost.windows(FloatWindowButton.class).size());
	}

	@Test
	public void aGuideFavouredFromTheFloatDetailIsListedOnTheFavouritesPageAlsoAfterTheMenuIsReopened() throws Exception {
		answer(IApiUrl.URL_NEWGUIDE, "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"guides\":[{\"id\":\"88\",\"title\":\"开荒指南\","
				+ "\"guideUrl\":\"http://127.0.0.1:9/guide/88.html\",\"likes\":5,\"updateTime\":\"2015-06-01\"}]}}");
		service = Robolectric.buildService(CheckService.class).create();
		check(GAME);
		FloatWindowButton button = AppHost.window(FloatWindowButton.class);
		AppHost.click(button.findViewById(R.id.float_button));
		AppHost.click(button.findViewById(R.id.strategy_tv));
		FloatHomeView home = AppHost.window(FloatHomeView.class);
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_NEWGUIDE));
		AppHost.click(Screens.firstRow((ListView) Screens.find(home, FloatNewStrategy.class).findViewById(R.id.common_list_view)));
		FloatStrategyDetailView detail = AppHost.window(FloatStrategyDetailView.class);
		// the page's bridge gives the session key to the guide's own site alone
		PreferenceUtils.setStringValue(SessionHolder.sessionKey, "s-1");
		WebView web = (WebView) detail.findViewById(R.id.common_web_view);
		Object bridge = shadowOf(web).getJavascriptInterface("mgd");
		Method sessionKey = bridge.getClass().getMethod("callUserI");
		sessionKey.setAccessible(true);
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1:9/guide/88.html", null);
		assertEquals("s-1", sessionKey.invoke(bridge));
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/page.html", null);
		assertEquals("", sessionKey.invoke(bridge));
		AppHost.click(detail.findViewById(R.id.collect_tv));
		AppHost.click(detail.findViewById(R.id.title_tv)); // back to the home

		AppHost.click(home.findViewById(R.id.home_tab_fav_tv));
		assertTrue(Screens.shown(Screens.firstRow(favourites(home))).contains("开荒指南"));

		AppHost.click(button.findViewById(R.id.float_button)); // the menu closes
		AppHost.click(button.findViewById(R.id.float_button));
		AppHost.click(button.findViewById(R.id.strategy_tv));
		home = AppHost.window(FloatHomeView.class);
		AppHost.click(home.findViewById(R.id.home_tab_fav_tv)); // before the window is first laid out
		assertTrue(Screens.shown(Screens.firstRow(favourites(home))).contains("开荒指南"));
	}

	private static ListView favourites(FloatHomeView home) throws InterruptedException {
		AppHost.idleFor(100);
		FloatStrategyListView page = Screens.find(home, FloatStrategyListView.class);
		assertTrue("the favourites page is not in the pager", page != null && page.isShown());
		return (ListView) page.findViewById(R.id.common_list_view);
	}

	@Test
	public void theButtonOpensTheMenuWhoseGuidesPageOpensTheGiftListFromTheServer() throws Exception {
		answer(IApiUrl.URL_GAMEPACK, "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"packs\":["
				+ "{\"id\":\"p1\",\"name\":\"新手礼包\",\"gameid\":\"12\",\"gameName\":\"口袋游戏\",\"status\":4,\"endtime\":1900000000000,\"remainnum\":5,\"packnum\":10},"
				+ "{\"id\":\"p2\",\"name\":\"周末礼包\",\"gameid\":\"12\",\"gameName\":\"口袋游戏\",\"status\":5,\"endtime\":1900000000000,\"remainnum\":0,\"packnum\":10}]}}");
		service = Robolectric.buildService(CheckService.class).create();
		check(GAME);
		FloatWindowButton button = AppHost.window(FloatWindowButton.class);

		AppHost.click(button.findViewById(R.id.float_button));
		assertTrue(button.findViewById(R.id.float_menu_ll).isShown());
		AppHost.window(FloatMessageListView.class); // the menu opens on the messages

		AppHost.click(button.findViewById(R.id.strategy_tv));
		FloatHomeView home = AppHost.window(FloatHomeView.class);
		assertEquals("口袋游戏", ((TextView) home.findViewById(R.id.title_left_tv)).getText().toString());

		AppHost.click(home.findViewById(R.id.gift_rl));
		FloatGiftListView gifts = AppHost.window(FloatGiftListView.class);
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_GAMEPACK));
		for (int i = 0; i < 100 && gifts.adapter == null; i++) {
			AppHost.idleFor(20);
		}
		assertEquals(2, ((ListView) gifts.findViewById(R.id.common_list_view)).getAdapter().getCount());
		assertEquals("新手礼包", ((Pack) gifts.adapter.getItem(0)).getName());
	}
}
