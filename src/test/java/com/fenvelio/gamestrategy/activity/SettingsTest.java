package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen as the side menu opens it: logging out, the version check and the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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
		GlobalApplication.updateInfo = null; // the check keeps the answer's update for the other screens
		host.stop();
	}

	static ManagerActivity open() {
		return Robolectric.buildActivity(ManagerActivity.class).setup().get();
	}

	@Test
	public void loggingOutForgetsTheUserButTheLoginNameAndHandsOnToTheLogin() throws Exception {
		PreferenceUtils.setBooleanValue("hasLogin", true);
		PreferenceUtils.setStringValue("userName", "laowanjia");
		PreferenceUtils.setStringValue("userId", "u1");
		PreferenceUtils.setStringValue("nickName", "老玩家");
		PreferenceUtils.setStringValue(SessionHolder.sessionKey, "s1");
		ManagerActivity settings = open();
		View quit = settings.findViewById(R.id.quit_login_btn);
		assertEquals(View.VISIBLE, quit.getVisibility());
		quit.performClick();
		assertFalse(PreferenceUtils.getBooleanValue("hasLogin", true));
		assertEquals("laowanjia", PreferenceUtils.getStringValue("userName", ""));
		assertEquals("", PreferenceUtils.getStringValue("userId", ""));
		assertEquals("", PreferenceUtils.getStringValue("nickName", ""));
		assertEquals("", PreferenceUtils.getStringValue(SessionHolder.sessionKey, "x"));
		assertEquals(View.GONE, quit.getVisibility());
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.next(SelectLoginActivity.class).getIntent().getBooleanExtra("gotoHome", false));
	}

	static String session(String type) {
		return "{\"head\":{\"st\":200,\"msg\":\"ok\",\"i\":\"s2\"},\"body\":{\"updateInfo\":{\"updatetype\":\"" + type
				+ "\",\"info\":\"新版本 2.0\",\"downurl\":\"http://127.0.0.1:9/app.apk\"}}}";
	}

	@Test
	public void theVersionCheckSaysNewestOrOffersTheUpdate() throws Exception {
		Screens.answer(answers, "/api/session", session("0"));
		ManagerActivity settings = open();
		settings.findViewById(R.id.check_update_rl).performClick();
		assertTrue(host.awaitRequests(10000, "/api/session"));
		for (long end = System.currentTimeMillis() + 5000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals("s2", PreferenceUtils.getStringValue(SessionHolder.sessionKey, ""));

		host.server.requested.clear();
		Screens.answer(answers, "/api/session", session("1"));
		settings.findViewById(R.id.check_update_rl).performClick();
		assertTrue(host.awaitRequests(10000, "/api/session"));
		for (long end = System.currentTimeMillis() + 5000; ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg) == null
				&& System.currentTimeMillis() < end;) {
			AppHost.idleFor(20); // the check's progress dialog shows first
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新版本 2.0", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
	}

	/** Opens the feedback screen from the settings screen. */
	static FeedBackActivity feedback() {
		open().findViewById(R.id.feed_back_rl).performClick();
		return AppHost.next(FeedBackActivity.class);
	}

	@Test
	public void feedbackSendsTheTypedTextAndCloses() throws Exception {
		Screens.answer(answers, "/api/userFeed", ok("{}").replace("\"ok\"", "\"感谢反馈\""));
		FeedBackActivity screen = feedback();
		((EditText) screen.findViewById(R.id.feed_back_content_ed)).setText(" 登录后闪退 ");
		((EditText) screen.findViewById(R.id.feed_back_phone_ed)).setText("13800000000");
		screen.findViewById(R.id.submit_btn).performClick();
		assertTrue(host.awaitRequests(10000, "/api/userFeed"));
		for (long end = System.currentTimeMillis() + 5000; !screen.isFinishing() && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		String body = host.server.bodies.get("/api/userFeed");
		assertTrue(body, body.contains("\"content\":\"登录后闪退\"") && body.contains("\"mobile\":\"13800000000\"")
				&& body.contains("\"type\":\"1\""));
		assertEquals("感谢反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyFeedbackIsNotSent() throws Exception {
		FeedBackActivity screen = feedback();
		((EditText) screen.findViewById(R.id.feed_back_content_ed)).setText("   ");
		screen.findViewById(R.id.submit_btn).performClick();
		AppHost.idleFor(300);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(host.server.requested.contains("/api/userFeed"));
		assertFalse(screen.isFinishing());
	}
}
