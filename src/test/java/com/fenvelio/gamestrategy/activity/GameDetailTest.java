package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.notify.NotifyCenter;

import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A game's detail screen, opened as a game row opens it: its intro and its tabs, each loading from the server. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
	static final String GAME_INFO = ok("{\"gid\":\"12\",\"appName\":\"三国志\",\"intro\":\"一款策略游戏\",\"downNum\":\"100\",\"likes\":3,\"dislikes\":1}");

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

	/** Opens the detail with the extras a game row sends (GameItemClickListener). */
	static GameDetailActivity open() {
		return detail().setup().get();
	}

	static ActivityController<GameDetailActivity> detail() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
		i.putExtra("gid", "12");
		i.putExtra("pkg", "com.sgz.game");
		i.putExtra("appName", "三国志");
		i.putExtra("playUrl", "");
		return Robolectric.buildActivity(GameDetailActivity.class, i);
	}

	/** Clicks the tab strip's tab at position and lets its load answer. */
	static void selectTab(GameDetailActivity detail, int position) throws InterruptedException {
		ViewGroup strip = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabs)).getChildAt(0);
		strip.getChildAt(position).performClick();
		AppHost.idleFor(300);
	}

	/** The view of the detail's tab page at position. */
	static View page(GameDetailActivity detail, int position) {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.home_switch_viewPager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	@Test
	public void detailShowsTheGameAndEachTabLoadsItsList() throws Exception {
		Screens.answer(answers, "/api/gameInfo", GAME_INFO);
		Screens.answer(answers, "/api/gameComments", ok("{\"comments\":[{\"nickname\":\"小玩客\",\"content\":\"好玩\",\"floor\":1}]}"));
		Screens.answer(answers, "/api/gameGuideBoard", ok("{\"boards\":[{\"id\":\"b1\",\"title\":\"新手攻略\",\"guideUpdateWord\":\"开荒\"}]}"));
		Screens.answer(answers, "/api/gamepack", ok("{\"packs\":[{\"id\":\"p1\",\"name\":\"新手礼包\",\"gameName\":\"三国志\",\"gameid\":\"12\",\"status\":4,\"endtime\":0}]}"));
		GameDetailActivity detail = open();
		assertTrue(host.awaitRequests(10000, "/api/gameInfo", "/api/gameActivity", "/api/gameGroup", "/api/gameComments"));
		View screen = detail.getWindow().getDecorView();
		List<String> texts = Screens.awaitShown(screen, 10000, "一款策略游戏", "好玩");
		assertEquals("三国志", ((TextView) detail.findViewById(R.id.title_left_tv)).getText().toString());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("三国志", "介绍", "攻略", "礼包", "视频", "附近的人",
				"一款策略游戏", "赞 3", "踩 1", "好玩")));

		ViewPager pager = (ViewPager) detail.findViewById(R.id.home_switch_viewPager);
		String[] loads = { null, "/api/gameGuideBoard", "/api/gamepack", "/api/gameVideo", "/api/gameplayers" };
		String[] shows = { null, "新手攻略", "三国志-新手礼包", "暂无视频", "暂无数据" }; // no videos or players answered: the empty hints
		for (int t = 1; t < loads.length; t++) {
			selectTab(detail, t);
			assertEquals(t, pager.getCurrentItem());
			assertTrue(loads[t], host.awaitRequests(10000, loads[t]));
			texts = Screens.awaitShown(page(detail, t), 10000, shows[t]);
			assertTrue(texts.toString(), texts.contains(shows[t]));
		}
	}

	@Test
	public void openedWithoutAGameIdTheDetailClosesAndALaterMessageNoticeMissesIt() throws Exception {
		ActivityController<GameDetailActivity> detail = Robolectric.buildActivity(GameDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class)).create();
		assertTrue(detail.get().isFinishing());
		detail.destroy();
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_NEW_MESSAGE", "");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anIntroThatGetsNoAnswerShowsTheEmptyHintWhoseTapLoadsAgain() throws Exception {
		GameDetailActivity detail = open();
		assertTrue(host.awaitRequests(10000, "/api/gameInfo"));
		View intro = page(detail, 0);
		assertEquals(Arrays.asList("暂无数据"), Screens.awaitShown(intro, 10000, "暂无数据"));

		Screens.answer(answers, "/api/gameInfo", GAME_INFO);
		intro.findViewById(R.id.net_null_rl).performClick();
		List<String> texts = Screens.awaitShown(intro, 10000, "一款策略游戏");
		assertTrue(texts.toString(), texts.contains("一款策略游戏"));
		assertFalse(texts.contains("暂无数据"));
	}

	@Test
	public void aDownloadShowsItsPercentThenInstallThenOpenAndTheListsFindTheGameInstalled() throws Exception {
		byte[] apk = new byte[200000];
		new Random(3).nextBytes(apk);
		Files.write(new File(answers, "sgz.apk").toPath(), apk);
		Screens.answer(answers, "/api/gameInfo", ok("{\"gid\":\"12\",\"appName\":\"三国志\",\"pkgs\":[{\"pkg\":\"com.sgz.game\"}],"
				+ "\"downUrl\":\"http://127.0.0.1:" + host.server.getPort() + "/sgz.apk\"}"));
		Application app = RuntimeEnvironment.getApplication();
		host.startIm(app); // the boot's services: the downloads and the package receiver
		ActivityController<GameDetailActivity> screen = detail().setup();
		Button button = (Button) screen.get().findViewById(R.id.introduce_download_bt);
		assertEquals(Arrays.asList("下载"), Screens.awaitShown(button, 10000, "下载"));
		shadowOf(app).clearNextStartedActivities();
		// a request still sending its body holds the stand-in server (one request at a time): the download waits
		Socket held = new Socket(InetAddress.getLoopbackAddress(), host.server.getPort());
		held.getOutputStream().write("POST /held HTTP/1.1\r\nHost: x\r\nContent-Length: 1\r\n\r\n".getBytes("UTF-8"));
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("0%", button.getText().toString());
		assertFalse(button.isEnabled());
		held.getOutputStream().write('x');
		held.close();
		for (long end = System.currentTimeMillis() + 10000; !"安装".contentEquals(button.getText())
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the button's refresh
		}
		assertEquals("安装", button.getText().toString());
		Intent install = AppHost.awaitActivity(10000); // the installer, asked for once the file is whole
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

		// the installer installs it and hands back to the detail
		AppHost.install("com.sgz.game", "三国志");
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.sgz.game")));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"))); // not a game of ours
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GlobalApplication.pkgFlags.containsKey("com.example.notes"));
		screen.pause().resume();
		assertEquals("打开", button.getText().toString());

		Screens.answer(answers, "/api/search", ok("{\"games\":[{\"gid\":\"12\",\"appName\":\"三国志\",\"pkgs\":[{\"pkg\":\"com.sgz.game\"}]}]}"));
		NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
		BrowseTest.search(search, "三国");
		View row = Screens.firstRow((ListView) search.findViewById(R.id.search_result_listview));
		assertEquals("打开", ((TextView) row.findViewById(R.id.open_desc)).getText().toString());
	}
}
