package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.constom.window.FloatHomeView;
import com.fenvelio.gamestrategy.constom.window.FloatNewStrategy;
import com.fenvelio.gamestrategy.constom.window.FloatStrategyDetailView;
import com.fenvelio.gamestrategy.data.FavoriteDao;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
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

/** Guides: a game's guide board lists its guides from the server and opens one; the floating guide window keeps favourites. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	static final String GUIDES = ok("{\"guides\":[{\"id\":\"88\",\"title\":\"开荒指南\",\"guideUpdateWord\":\"第一天\","
			+ "\"guideUrl\":\"http://127.0.0.1:9/guide/88.html\",\"likes\":5,\"updateTime\":\"2015-06-01\"}]}");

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
	public void aBoardOfTheGameListsItsGuidesAndAGuideOpensAndIsLikedOnce() throws Exception {
		Screens.answer(answers, "/api/gameGuideBoard", ok("{\"boards\":[{\"id\":\"b1\",\"title\":\"新手攻略\",\"guideUpdateWord\":\"开荒\"}]}"));
		Screens.answer(answers, "/api/guideList", GUIDES);
		Screens.answer(answers, "/api/doLike", ok("{}"));
		GameDetailActivity detail = GameDetailTest.open();
		GameDetailTest.selectTab(detail, 1);
		Screens.firstRow((ListView) GameDetailTest.page(detail, 1).findViewById(R.id.common_list_view)).performClick();

		StrategyListActivity list = AppHost.next(StrategyListActivity.class);
		assertEquals("三国志新手攻略", ((TextView) list.findViewById(R.id.title_left_tv)).getText().toString());
		assertTrue(host.awaitRequests(10000, "/api/guideList"));
		View row = Screens.firstRow((ListView) list.findViewById(R.id.common_list_view));
		assertTrue(Screens.shown(row).contains("开荒指南"));
		row.performClick();

		GuideDetailActivity guide = AppHost.next(GuideDetailActivity.class);
		assertEquals("开荒指南", ((TextView) guide.findViewById(R.id.title_left_tv)).getText().toString());
		assertEquals("http://127.0.0.1:9/guide/88.html", shadowOf((WebView) guide.findViewById(R.id.guide_web_view)).getLastLoadedUrl());
		TextView like = (TextView) guide.findViewById(R.id.guide_like_tv);
		assertEquals("赞 5", like.getText().toString());
		like.performClick();
		assertTrue(host.awaitRequests(10000, "/api/doLike"));
		assertEquals(Arrays.asList("已赞 6"), Screens.awaitShown(like, 10000, "已赞 6"));
		like.performClick(); // a guide is liked once
		AppHost.idleFor(300);
		assertEquals("已赞", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Collections.frequency(host.server.requested, "/api/doLike"));
	}

	@Test
	public void aGuideFavouredInTheFloatingWindowIsStoredAndListedAmongTheFavourites() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Screens.answer(answers, "/api/newguide", GUIDES);
		// the floating window's state is static: a window manager of an earlier test's application is dropped
		GuideWindowManager.mWindowManager = null;
		GuideWindowManager.removeBigWindow(app, GuideWindowManager.MAIN_BIG_FLOAT_VIEW, true, true);
		// the floating button opens the guide home of the game in front (FloatWindowButton)
		GuideWindowManager.createBigWindow(app, "com.sgz.game", "", "", "", "三国志", null, GuideWindowManager.MAIN_BIG_FLOAT_VIEW, false);
		// Robolectric's legacy animation runner cannot step a window's root view (its parent is no View)
		Screens.window(FloatHomeView.class).clearAnimation();
		assertTrue(host.awaitRequests(10000, "/api/newguide"));
		ListView newest = (ListView) Screens.find(Screens.window(FloatHomeView.class), FloatNewStrategy.class).findViewById(R.id.common_list_view);
		Screens.firstRow(newest).performClick();

		View collect = Screens.window(FloatStrategyDetailView.class).findViewById(R.id.collect_tv);
		collect.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		List<Guide> stored = FavoriteDao.getInstance().getFavoriteGuides();
		assertEquals(1, stored.size());
		assertEquals("88", stored.get(0).getGuideid());
		assertEquals("http://127.0.0.1:9/guide/88.html", stored.get(0).getGuideUrl());
		assertEquals("com.sgz.game", stored.get(0).getPkg());
		// the menu's favourites screen lists it
		MyFavListActivity favourites = Robolectric.buildActivity(MyFavListActivity.class).setup().get();
		assertTrue(Screens.shown(Screens.firstRow((ListView) favourites.guideFragment.getView().findViewById(R.id.common_list_view))).contains("开荒指南"));

		collect.performClick(); // a second tap takes it back
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(FavoriteDao.getInstance().getFavoriteGuides().isEmpty());
	}
}
