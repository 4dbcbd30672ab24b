package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.constant.IApiUrl;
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

/** Registering an account from the login screen's register button: the server's random name, the register request. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppHost host;
	private File answers;
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		AppStores.reset(RuntimeEnvironment.getApplication());
		answers = tmp.newFolder();
		host = new AppHost(answers);
		Screens.answer(answers, IApiUrl.URL_RANDUSERNAME,
				ok("{\"loginName\":\"wanke777\",\"pwd\":\"pw7777\",\"nickName\":\"随风\"}"));
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		host.stop();
	}

	private RegisterActivity openRegister() throws Exception {
		login.findViewById(R.id.register_btn).performClick();
		RegisterActivity register = AppHost.next(RegisterActivity.class);
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_RANDUSERNAME));
		EditText name = (EditText) register.findViewById(R.id.user_name_edit_text);
		for (int i = 0; i < 500 && name.getText().length() == 0; i++) {
			AppHost.idleFor(20);
		}
		return register;
	}

	@Test
	public void theServersRandomNameIsRegisteredStoredAndTheLoginScreenClosesSignedIn() throws Exception {
		Screens.answer(answers, IApiUrl.URL_REGISTER, ok("{\"userInfo\":{\"id\":\"3003\",\"loginName\":\"wanke777\","
				+ "\"nickname\":\"随风\",\"sex\":\"1\",\"level\":\"1\",\"elevel\":\"1\"}}"));
		RegisterActivity register = openRegister();
		assertEquals("wanke777", ((EditText) register.findViewById(R.id.user_name_edit_text)).getText().toString());
		assertEquals("pw7777", ((EditText) register.findViewById(R.id.password_edit_text)).getText().toString());

		register.findViewById(R.id.register_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_REGISTER));
		JSONObject sent = JSON.parseObject(host.server.bodies.get(IApiUrl.URL_REGISTER)).getJSONObject("body");
		assertEquals("wanke777", sent.getString("loginName"));
		assertEquals("pw7777", sent.getString("pwd"));
		assertEquals("随风", sent.getString("nickName"));
		assertEquals(1, sent.getIntValue("type"));
		for (int i = 0; i < 500 && !register.isFinishing(); i++) {
			AppHost.idleFor(20);
		}
		assertTrue(register.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(100, shadowOf(register).getResultCode());
		assertEquals("3003", PreferenceUtils.getStringValue("userId", ""));
		assertEquals("随风", PreferenceUtils.getStringValue("nickName", ""));
		assertTrue(PreferenceUtils.getBooleanValue("hasLogin", false));
		// the new account's IM session is set up: its token is asked for
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_OAUTH_OBTAINTOKEN));

		// the login screen, handed the result, closes as signed in
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, 100, null);
		assertTrue(login.isFinishing());
		assertEquals(100, shadowOf(login).getResultCode());
	}

	@Test
	public void aRefusedRegistrationShowsTheServersMessageAndStoresNoUser() throws Exception {
		Screens.answer(answers, IApiUrl.URL_REGISTER, "{\"head\":{\"st\":500,\"msg\":\"用户名已存在\"}}");
		RegisterActivity register = openRegister();
		register.findViewById(R.id.register_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_REGISTER));
		for (int i = 0; i < 500 && !"用户名已存在".equals(ShadowToast.getTextOfLatestToast()); i++) {
			AppHost.idleFor(20);
		}
		assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		assertEquals("", PreferenceUtils.getStringValue("userId", ""));
		assertFalse(PreferenceUtils.getBooleanValue("hasLogin", false));
	}
}
