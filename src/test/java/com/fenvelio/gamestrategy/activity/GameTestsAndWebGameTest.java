package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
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

/** The information tab's new game tests, and the web game page a game row opens. */
@RunWith(RobolectricTestRunner.class)
public class GameTestsAndWebGameTest {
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

	@Test
	public void theInformationTabLoadsTheNewGameTestsAndARowOpensItsDetail() throws Exception {
		Screens.answer(answers, "/api/evaluations", ok("{\"evaluations\":[{\"id\":7,\"title\":\"新游评测一\",\"subTitle\":\"好评\","
				+ "\"content\":\"http://127.0.0.1/e7.html\",\"likes\":5,\"type\":2}]}"));
		SlidingMenuActivity main = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		MainActivity tabs = (MainActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		tabs.getView().findViewById(R.id.bottom_game_information_bt).performClick();
		assertTrue(host.awaitRequests(10000, "/api/evaluations"));
		ListView list = (ListView) tabs.getView().findViewById(R.id.game_info_pager).findViewById(R.id.listview);
		List<String> texts = Screens.awaitShown(list, 10000, "新游评测一");
		assertTrue(texts.toString(), texts.contains("新游评测一"));

		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		list.performItemClick(null, 2, 2); // rows follow the pull-down header and the banner
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InfoDetailWebActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://127.0.0.1/e7.html", detail.getStringExtra("url"));
		assertEquals("7", detail.getStringExtra("id"));
		assertEquals(5, detail.getIntExtra("like", 0));
		assertEquals(0, detail.getIntExtra("mPosition", -1));
		assertEquals(GameInfoActivity.TYPE_GAME_TEST, detail.getIntExtra("type", 0));
	}

	/** Opens the web game as a tap on the app's own game in the installed list opens it (InstalledGameClickListener). */
	private OurGameActivity openWebGame() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OurGameActivity.class);
		i.putExtra("htmlFileUrl", RuntimeEnvironment.getApplication().getString(R.string.game_path));
		i.putExtra("screen", "0");
		i.putExtra("gid", "12");
		i.putExtra("appName", "三国志");
		return Robolectric.buildActivity(OurGameActivity.class, i).setup().get();
	}

	@Test
	public void theWebGameLoadsItsPageWithTheDeviceIdInLandscape() throws Exception {
		OurGameActivity game = openWebGame();
		WebView web = (WebView) game.findViewById(R.id.my_webview);
		assertEquals("file:///android_asset/game/index.html?m=" + PreferenceUtils.getDeviceId(game),
				shadowOf(web).getLastLoadedUrl());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		assertEquals("三国志", Screens.shown(game.findViewById(R.id.title_left_tv)).get(0));
	}

	@Test
	public void backGoesBackInThePageThenLeavesTheGame() throws Exception {
		OurGameActivity game = openWebGame();
		WebView web = (WebView) game.findViewById(R.id.my_webview);
		shadowOf(web).setCanGoBack(true); // the page has followed a link
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(game.isFinishing());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		shadowOf(web).setCanGoBack(false);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	@Test
	public void theWebGameOpenedWithOnlyItsPageAsTheAppsOwnGameLoadsIt() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OurGameActivity.class);
		i.putExtra("htmlFileUrl", RuntimeEnvironment.getApplication().getString(R.string.game_path));
		OurGameActivity game = Robolectric.buildActivity(OurGameActivity.class, i).setup().get();
		assertTrue(shadowOf((WebView) game.findViewById(R.id.my_webview)).getLastLoadedUrl()
				.startsWith("file:///android_asset/game/index.html"));
	}
}
