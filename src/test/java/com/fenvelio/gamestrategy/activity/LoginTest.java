package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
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
import org.robolectric.shadows.ShadowToast;

/** Login with an account: from the guide's login button through the chooser and LoginActivity to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File answers;
	private AppHost host;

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

	private static void type(Activity screen, String name, String password) {
		((EditText) screen.findViewById(R.id.user_name_edit_text)).setText(name);
		((EditText) screen.findViewById(R.id.password_edit_text)).setText(password);
	}

	@Test
	public void accountLoginStoresTheUserAndTheChooserHandsOnToTheMainScreen() throws Exception {
		Screens.answer(answers, IApiUrl.URL_LOGIN, "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"userInfo\":{\"id\":\"1001\","
				+ "\"loginName\":\"wanke01\",\"nickname\":\"老玩家\",\"sex\":\"1\",\"level\":\"3\",\"elevel\":\"2\"}}}");
		// a conversation kept while signed out, which the chooser gives to the account
		RecentConversationDao.getInstance(RuntimeEnvironment.getApplication()).saveConversation("m1", "0", "2002",
				"阿安", "", "你好", 1, 100, 1, true, "1", "");

		UserCourseActivity guide = (UserCourseActivity) AppHost.launch();
		AppHost.lastGuidePage(guide).findViewById(R.id.course_login_bt).performClick();
		SelectLoginActivity chooser = AppHost.next(SelectLoginActivity.class);
		LoginActivity login = AppHost.next(LoginActivity.class);
		type(login, "wanke01", "secret6");
		login.findViewById(R.id.login_btn).performClick();

		assertTrue(host.awaitRequests(10000, IApiUrl.URL_LOGIN));
		for (int i = 0; i < 500 && !login.isFinishing(); i++) {
			AppHost.idleFor(20);
		}
		assertTrue(login.isFinishing());
		assertEquals(100, shadowOf(login).getResultCode());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(PreferenceUtils.getBooleanValue("hasLogin", false));
		assertEquals("1001", PreferenceUtils.getStringValue("userId", ""));
		assertEquals("wanke01", PreferenceUtils.getStringValue("userName", ""));
		assertEquals("老玩家", PreferenceUtils.getStringValue("nickName", ""));
		// the signed-in user's IM account is set up next: its token is asked for
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_OAUTH_OBTAINTOKEN));

		shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent, 100, null);
		assertTrue(chooser.isFinishing());
		assertEquals("阿安", RecentConversationDao.getInstance(chooser).getConversations("1001").get(0).getShowname());
		assertNotNull(AppHost.next(SlidingMenuActivity.class));
	}

	@Test
	public void emptyOrMisshapenNameAndPasswordShowTheirToastAndSendNothing() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "", "secret6");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, "wanke01", "");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		// registration, reached from the login screen, also holds names to 4 and passwords to 6 characters
		login.findViewById(R.id.register_btn).performClick();
		RegisterActivity register = AppHost.next(RegisterActivity.class);
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_RANDUSERNAME));
		AppHost.idleFor(200);
		type(register, "abc", "secret6");
		register.findViewById(R.id.register_btn).performClick();
		assertEquals("用户名格式不正确", ShadowToast.getTextOfLatestToast());
		type(register, "abcd", "12345");
		register.findViewById(R.id.register_btn).performClick();
		assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());

		AppHost.idleFor(300);
		assertFalse(host.server.requested.contains(IApiUrl.URL_LOGIN));
		assertFalse(host.server.requested.contains(IApiUrl.URL_REGISTER));
		assertFalse(login.isFinishing());
	}

	@Test
	public void refusedLoginShowsTheServersMessageKeepsTheScreenAndAnExpiredSessionSignsOut() throws Exception {
		PreferenceUtils.setStringValue(SessionHolder.sessionKey, "old-session");
		PreferenceUtils.setBooleanValue("hasLogin", true);
		Screens.answer(answers, IApiUrl.URL_LOGIN, "{\"head\":{\"st\":901,\"msg\":\"会话已过期\"}}");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "wanke01", "secret6");
		login.findViewById(R.id.login_btn).performClick();

		assertTrue(host.awaitRequests(10000, IApiUrl.URL_LOGIN));
		for (int i = 0; i < 500 && !"会话已过期".equals(ShadowToast.getTextOfLatestToast()); i++) {
			AppHost.idleFor(20);
		}
		assertEquals("会话已过期", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertEquals("", PreferenceUtils.getStringValue(SessionHolder.sessionKey, ""));
		assertFalse(PreferenceUtils.getBooleanValue("hasLogin", true));
		assertEquals("", PreferenceUtils.getStringValue("userId", ""));
	}
}
