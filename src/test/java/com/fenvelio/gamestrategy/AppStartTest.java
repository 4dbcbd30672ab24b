package com.fenvelio.gamestrategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.DownloadManagerActivity;
import com.fenvelio.gamestrategy.activity.MainActivity;
import com.fenvelio.gamestrategy.activity.ManagerActivity;
import com.fenvelio.gamestrategy.activity.MenuFragment;
import com.fenvelio.gamestrategy.activity.MyFavListActivity;
import com.fenvelio.gamestrategy.activity.MyGiftActivity;
import com.fenvelio.gamestrategy.activity.NearbyPersonListActivity;
import com.fenvelio.gamestrategy.activity.PerfectInfoActivity;
import com.fenvelio.gamestrategy.activity.RequestFriendActivity;
import com.fenvelio.gamestrategy.activity.ScratchActivity;
import com.fenvelio.gamestrategy.activity.Screens;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.activity.SlidingMenuActivity;
import com.fenvelio.gamestrategy.activity.UserCourseActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app from boot through the guide, quick registration and the login chooser to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		AppStores.reset(RuntimeEnvironment.getApplication()); // as a fresh process has them
		host = new AppHost(new File("src/test/resources/answers"));
	}

	@After
	public void tearDown() {
		host.stop();
	}

	@Test
	public void bootStartsTheServicesAndTheStartUpRequestsReachTheServer() throws Exception {
		assertNotNull(GlobalApplication.notificationManager); // onCreate ran to its last line
		assertTrue(host.startServices().containsAll(Arrays.asList("LoginService", "FtService", "ImService",
				"CheckService", "DataService", "DownloadService")));
		// the scan's answer (a 404 here) is followed by the push routes, whose answer starts the push service
		assertTrue(host.awaitRequests(10000, "/api/scan", "/api/shareContent", "/api/floatData", "/api/rpush"));
		// the push service may be started while the boot's own services are still being started
		String push = "com.fenvelio.gamestrategy.service.MqttService";
		for (long end = System.currentTimeMillis() + 10000; !host.services.containsKey(push)
				&& System.currentTimeMillis() < end; host.startServices()) {
			AppHost.idleFor(50);
		}
		assertTrue(host.services.containsKey(push));
	}

	@Test
	public void theLauncherOpensTheGuideWhoseLastPageOffersTheStart() throws Exception {
		UserCourseActivity guide = (UserCourseActivity) AppHost.launch();
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.user_course_viewpager)).getAdapter().getCount());
		assertTrue(AppHost.lastGuidePage(guide).findViewById(R.id.course_start_bt).isShown());
	}

	@Test
	public void quickRegistrationGoesThroughTheChooserAndPerfectInfoToTheMainScreen() throws Exception {
		UserCourseActivity guide = (UserCourseActivity) AppHost.launch();
		AppHost.lastGuidePage(guide).findViewById(R.id.course_start_bt).performClick();
		assertNotNull(AppHost.awaitActivity(10000));
		assertTrue(guide.isFinishing());
		assertEquals("1001", PreferenceUtils.getStringValue("userId", ""));
		AppHost.next(SelectLoginActivity.class);
		PerfectInfoActivity perfect = AppHost.next(PerfectInfoActivity.class);
		EditText nick = (EditText) perfect.findViewById(R.id.edit_tv);
		assertEquals("玩客1001", nick.getText().toString());
		nick.setText("小玩客");
		perfect.findViewById(R.id.submit_btn).performClick();
		assertNotNull(AppHost.awaitActivity(10000));
		SlidingMenuActivity main = AppHost.next(SlidingMenuActivity.class);
		assertEquals("小玩客", PreferenceUtils.getStringValue("nickName", ""));
		assertTrue(main.findViewById(R.id.bottom_bar_home_rb).isShown());
		// the title's search, friends and messages icons show, the home tab's entries with their icons
		for (int id : new int[] { R.id.main_search_iv, R.id.main_nearby_iv, R.id.main_message_iv }) {
			assertTrue(Screens.seen(main.findViewById(id)));
		}
		for (int id : new int[] { R.id.home_gift_tv, R.id.home_hot_lab_tv, R.id.home_special_lab_tv }) {
			assertNotNull(((TextView) main.findViewById(id)).getCompoundDrawables()[1]);
		}
	}

	@Test
	public void eachBottomTabShowsItsFragment() {
		SlidingMenuActivity main = Robolectric.buildActivity(SlidingMenuActivity.class).setup().get();
		MainActivity tabs = (MainActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		int[] order = { 1, 2, 3, 4, 0 };
		for (int i : order) {
			View tab = tabs.getView().findViewById(tabs.tabIds.get(i));
			tab.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(tab.isSelected());
			for (int j = 0; j < tabs.fragments.size(); j++) {
				assertEquals("tab " + i + ", fragment " + j, i == j, tabs.fragments.get(j).isVisible());
			}
		}
	}

	@Test
	public void theTitleOpensTheMenuWhoseRowsOpenTheScreensTheirLabelsName() {
		AppStores.signIn("1001");
		PreferenceUtils.setBooleanValue("isShowDownBtn", true); // the download row shows too
		ActivityController<SlidingMenuActivity> screen = Robolectric.buildActivity(SlidingMenuActivity.class).setup();
		SlidingMenuActivity main = screen.get();
		MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		assertFalse(menu.getView().isShown());
		View content = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		content.findViewById(R.id.title_left_tv).performClick();
		assertTrue(main.getSlidingMenu().isMenuShowing());
		assertTrue(menu.getView().isShown());

		Map<String, Class<?>> screens = new HashMap<String, Class<?>>();
		screens.put("试一试", ScratchActivity.class);
		screens.put("附近的人", NearbyPersonListActivity.class);
		screens.put("我的礼包", MyGiftActivity.class);
		screens.put("我的收藏", MyFavListActivity.class);
		screens.put("下载管理", DownloadManagerActivity.class);
		screens.put("邀请好友", RequestFriendActivity.class);
		screens.put("设置", ManagerActivity.class);
		ListView rows = (ListView) menu.getView().findViewById(R.id.common_list_view);
		assertEquals(screens.size(), rows.getAdapter().getCount());
		for (int i = 0; i < screens.size(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			String label = ((TextView) row.findViewById(R.id.menu_name_tv)).getText().toString();
			rows.performItemClick(row, i, i);
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(label, screens.get(label).getName(), started.getComponent().getClassName());
		}
		// the favourites screen is titled as its row
		MyFavListActivity favourites = Robolectric.buildActivity(MyFavListActivity.class).setup().get();
		assertEquals("我的收藏", ((TextView) favourites.findViewById(R.id.title_left_tv)).getText().toString());

		// once the main screen is closed, its menu no longer follows the sign-in notices
		View name = menu.getView().findViewById(R.id.login_tv);
		assertEquals(View.VISIBLE, name.getVisibility());
		screen.destroy();
		PreferenceUtils.setBooleanValue("hasLogin", false);
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGOUT", null);
		assertEquals(View.VISIBLE, name.getVisibility());
	}
}
