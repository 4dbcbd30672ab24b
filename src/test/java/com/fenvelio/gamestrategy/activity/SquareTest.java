package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.lang.reflect.Field;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The main screen's square tab: its picture, video and activity entries and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {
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

	/** Opens the main screen, shows its square tab and taps the entry. */
	static void openFromSquare(int entry) throws InterruptedException {
		SlidingMenuActivity main = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		MainActivity tabs = (MainActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		tabs.getView().findViewById(R.id.bottom_bar_manage_rb).performClick();
		AppHost.idleFor(0);
		tabs.fragments.get(4).getView().findViewById(entry).performClick();
	}

	@Test
	public void aPictureAlbumFromTheServerOpensItsPicturesAndATapShowsThatOneFullScreen() throws Exception {
		Screens.answer(answers, "/api/funPics", ok("{\"pictures\":[{\"title\":\"搞笑合集\",\"total\":2,\"pictures\":["
				+ "{\"content\":\"第一张\",\"width\":800,\"height\":100},{\"content\":\"第二张\",\"width\":800,\"height\":100}]}]}"));
		openFromSquare(R.id.square_picture_rl);
		PictureListActivity albums = AppHost.next(PictureListActivity.class);
		assertTrue(host.awaitRequests(10000, "/api/funPics"));
		View album = Screens.firstRow((ListView) albums.findViewById(R.id.common_list_view));
		assertTrue(Screens.shown(album).containsAll(Arrays.asList("搞笑合集", "2P")));

		album.performClick();
		PictureDetailActivity detail = AppHost.next(PictureDetailActivity.class);
		assertEquals("搞笑合集", ((TextView) detail.findViewById(R.id.title_left_tv)).getText().toString());
		ListView pictures = (ListView) detail.findViewById(R.id.common_list_view);
		Screens.firstRow(pictures);
		assertEquals(2, pictures.getChildCount());
		assertTrue(Screens.shown(pictures.getChildAt(1)).containsAll(Arrays.asList("2/2", "第二张")));

		pictures.getChildAt(1).performClick();
		BigPictureViewActivity big = AppHost.next(BigPictureViewActivity.class);
		assertEquals("2/2", ((TextView) big.findViewById(R.id.big_picture_count_tv)).getText().toString());
	}

	/** Video types as the saved parameter config of the start-up carries them. */
	static void videoTypesSaved() {
		PreferenceUtils.setStringValue("parameterConfig", ok("{\"videoTypes\":[{\"typeint\":\"1\",\"typename\":\"解说\"},"
				+ "{\"typeint\":\"2\",\"typename\":\"攻略\"}]}"));
	}

	static final String VIDEO = "{\"id\":\"v7\",\"title\":\"三国志通关\",\"likes\":\"5\",\"standardUrl\":\"http://127.0.0.1:9/v7.mp4\","
			+ "\"fluencyUrl\":\"http://127.0.0.1:9/v7-low.mp4\"}";

	@Test
	public void theVideoListLoadsItsVideosAndOnePlaysItsUri() throws Exception {
		videoTypesSaved();
		Screens.answer(answers, "/api/gameVideo", ok("{\"videos\":[" + VIDEO + "]}"));
		openFromSquare(R.id.square_video_rl);
		VideoListActivity videos = AppHost.next(VideoListActivity.class);
		assertTrue(host.awaitRequests(10000, "/api/gameVideo"));
		assertTrue(host.server.bodies.get("/api/gameVideo").contains("\"type\":\"1\""));
		View row = Screens.firstRow((ListView) videos.findViewById(R.id.common_list_view));
		assertTrue(Screens.shown(row).containsAll(Arrays.asList("三国志通关", "赞5")));

		row.performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://127.0.0.1:9/v7.mp4", play.getDataString()); // the first address it has
		ActivityController<VideoViewPlayingActivity> player = Robolectric.buildActivity(VideoViewPlayingActivity.class, play).setup();
		VideoViewPlayingActivity screen = player.get();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// the renderer is handed the Uri on the event thread and reports that it cannot play it
		for (long end = System.currentTimeMillis() + 5000; videoPath(screen) == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		assertEquals("http://127.0.0.1:9/v7.mp4", videoPath(screen));
		AppHost.idleFor(100);
		assertFalse(screen.isFinishing());
		player.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		player.stop().destroy();
	}

	private static String videoPath(VideoViewPlayingActivity screen) throws Exception {
		Field f = screen.videoView.getClass().getDeclaredField("videoPath");
		f.setAccessible(true);
		return (String) f.get(screen.videoView);
	}

	@Test
	public void aVideoIsLikedOnce() throws Exception {
		videoTypesSaved();
		Screens.answer(answers, "/api/gameVideo", ok("{\"videos\":[" + VIDEO + "]}"));
		Screens.answer(answers, "/api/doLike", ok("{}"));
		openFromSquare(R.id.square_video_rl);
		VideoListActivity videos = AppHost.next(VideoListActivity.class);
		View row = Screens.firstRow((ListView) videos.findViewById(R.id.common_list_view));
		TextView like = (TextView) row.findViewById(R.id.member_zan_count_tv);
		like.performClick();
		assertTrue(host.awaitRequests(10000, "/api/doLike"));
		assertTrue(host.server.bodies.get("/api/doLike").contains("v7"));
		for (long end = System.currentTimeMillis() + 5000; !"赞6".equals(like.getText().toString()) && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertEquals("赞6", like.getText().toString());

		like.performClick();
		AppHost.idleFor(300);
		assertEquals("已赞", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Collections.frequency(host.server.requested, "/api/doLike"));
	}

	@Test
	public void theActivitiesInProgressAndEndedAreListedApartAndOneOpensItsPage() throws Exception {
		Screens.answer(answers, "/api/square", ok("{\"activitys\":["
				+ "{\"id\":1,\"title\":\"春节活动\",\"status\":1,\"begintime\":1433088000,\"endtime\":1433692800,\"url\":\"http://127.0.0.1:9/a/1.html\"},"
				+ "{\"id\":2,\"title\":\"开服活动\",\"status\":2,\"begintime\":1433088000,\"endtime\":1433692800,\"url\":\"http://127.0.0.1:9/a/2.html\"}]}"));
		openFromSquare(R.id.square_activity_rl);
		ActivityListActivity list = AppHost.next(ActivityListActivity.class);
		assertTrue(host.awaitRequests(10000, "/api/square"));
		ListView rows = (ListView) list.findViewById(R.id.common_list_view);
		View row = Screens.firstRow(rows);
		assertEquals(1, rows.getChildCount());
		assertEquals("进行中的活动", ((TextView) list.findViewById(R.id.title_left_tv)).getText().toString());
		assertTrue(Screens.shown(row).contains("春节活动"));

		list.findViewById(R.id.activity_switch_tv).performClick();
		AppHost.idleFor(0);
		assertEquals("已结束的活动", ((TextView) list.findViewById(R.id.title_left_tv)).getText().toString());
		row = Screens.firstRow(rows);
		assertEquals(1, rows.getChildCount());
		List<String> shown = Screens.shown(row);
		assertTrue(shown.toString(), shown.contains("开服活动"));

		row.performClick();
		CommonWebActivity page = AppHost.next(CommonWebActivity.class);
		assertEquals("http://127.0.0.1:9/a/2.html", page.getIntent().getStringExtra("url"));
		assertEquals("开服活动", ((TextView) page.findViewById(R.id.title_left_tv)).getText().toString());
	}

	@Test
	public void anActivityWithoutItsTimesIsListedWithItsTitle() throws Exception {
		Screens.answer(answers, "/api/square", ok("{\"activitys\":[{\"id\":1,\"title\":\"春节活动\",\"status\":1}]}"));
		openFromSquare(R.id.square_activity_rl);
		ActivityListActivity list = AppHost.next(ActivityListActivity.class);
		assertTrue(host.awaitRequests(10000, "/api/square"));
		assertTrue(Screens.shown(Screens.firstRow((ListView) list.findViewById(R.id.common_list_view))).contains("春节活动"));
	}
}
