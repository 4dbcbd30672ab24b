package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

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

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gift screen lists every game's packs from the server; claiming one fetches its code, shows it and copies it. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	static final String PACK = "{\"id\":\"%s\",\"name\":\"%s\",\"gameName\":\"三国志\",\"gameid\":\"12\",\"status\":%d,\"gold\":0,"
			+ "\"endtime\":1433088000000,\"remainnum\":3,\"packnum\":10}";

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

	static String pack(String id, String name, int status) {
		return String.format(PACK, id, name, status);
	}

	/** Opens the gift screen as the home page's gift entry does and returns its list once it shows the packs. */
	ListView openGifts(String... packs) throws Exception {
		StringBuilder list = new StringBuilder();
		for (String p : packs) {
			list.append(list.length() == 0 ? "" : ",").append(p);
		}
		Screens.answer(answers, "/api/allpack", ok("{\"packs\":[" + list + "]}"));
		HomeGiftActivity gifts = Robolectric.buildActivity(HomeGiftActivity.class).setup().get();
		assertTrue(host.awaitRequests(10000, "/api/allpack"));
		ListView view = (ListView) gifts.findViewById(R.id.common_list_view);
		Screens.firstRow(view);
		assertEquals(packs.length, view.getChildCount());
		return view;
	}

	/** Signs in and has the scan find the game of the packs installed. */
	static void signedInWithTheGame() {
		PreferenceUtils.setBooleanValue("hasLogin", true);
		GlobalApplication.pkgNames.put("com.sgz.game", "12");
	}

	@Test
	public void claimingAPackShowsItsCodeAndCopiesIt() throws Exception {
		signedInWithTheGame();
		Screens.answer(answers, "/api/getpack", ok("{\"packcode\":\"SGZ-2015-ABCD\",\"packs\":[" + pack("p1", "新手礼包", 1) + "]}"));
		ListView list = openGifts(pack("p1", "新手礼包", 4));
		assertTrue(Screens.shown(list.getChildAt(0)).containsAll(Arrays.asList("三国志-新手礼包", "剩余：3/10", "领取")));
		assertTrue(Screens.seen(list.getChildAt(0).findViewById(R.id.open_btn))); // its claim icon
		list.getChildAt(0).findViewById(R.id.get_gift_rt_rl).performClick();
		assertTrue(host.awaitRequests(10000, "/api/getpack"));
		List<String> shown = Screens.awaitShown(list.getChildAt(0), 10000, "已领取"); // the row takes the pack the answer brings
		assertTrue(shown.toString(), shown.contains("已领取"));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("领取成功", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		assertEquals("SGZ-2015-ABCD", ((EditText) dialog.findViewById(R.id.code_et)).getText().toString());
		assertEquals("SGZ-2015-ABCD", clipboard());
	}

	@Test
	public void aClaimAnsweredWithoutACodeKeepsTheList() throws Exception {
		signedInWithTheGame();
		Screens.answer(answers, "/api/getpack", "{\"head\":{\"st\":200,\"msg\":\"ok\"}}");
		ListView list = openGifts(pack("p1", "新手礼包", 4));
		list.getChildAt(0).findViewById(R.id.get_gift_rt_rl).performClick();
		assertTrue(host.awaitRequests(10000, "/api/getpack"));
		AppHost.idleFor(300);
		assertTrue(Screens.shown(list.getChildAt(0)).contains("三国志-新手礼包"));
	}

	static String clipboard() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void aClaimedOrSoldOutPackIsNotAskedForAndAWashedOneGetsItsCodeFromTheWashRequest() throws Exception {
		signedInWithTheGame();
		Screens.answer(answers, "/api/taopack", ok("{\"packcode\":\"SGZ-USED-0001\"}"));
		ListView list = openGifts(pack("p1", "新手礼包", 1), pack("p2", "豪华礼包", 5), pack("p3", "周末礼包", 3));
		assertTrue(Screens.shown(list.getChildAt(0)).contains("已领取"));
		assertTrue(Screens.shown(list.getChildAt(1)).contains("已领完"));
		for (int i = 0; i < 3; i++) {
			assertTrue(Screens.seen(list.getChildAt(i).findViewById(R.id.open_btn))); // each pack's state icon
		}
		assertFalse(list.getChildAt(0).findViewById(R.id.get_gift_rt_rl).isEnabled());
		assertFalse(list.getChildAt(1).findViewById(R.id.get_gift_rt_rl).isEnabled());
		list.getChildAt(0).findViewById(R.id.get_gift_rt_rl).performClick();
		list.getChildAt(1).findViewById(R.id.get_gift_rt_rl).performClick();
		AppHost.idleFor(300);
		assertFalse(host.server.requested.contains("/api/getpack") || host.server.requested.contains("/api/taopack"));
		assertTrue(Screens.shown(list.getChildAt(2)).contains("淘号"));
		list.getChildAt(2).findViewById(R.id.get_gift_rt_rl).performClick();
		assertTrue(host.awaitRequests(10000, "/api/taopack"));
		AppHost.idleFor(300);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(Arrays.asList("淘号成功", "淘号成功，激活码已复制", "SGZ-USED-0001", "再淘一次", "关闭", "打开游戏"), Screens.shown(dialog));
		assertEquals("SGZ-USED-0001", clipboard());
	}

	@Test
	public void aClaimNeedsTheSignInAndTheGameInstalled() throws Exception {
		ListView list = openGifts(pack("p1", "新手礼包", 4));
		list.getChildAt(0).findViewById(R.id.get_gift_rt_rl).performClick();
		AppHost.idleFor(100);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		AppHost.next(SelectLoginActivity.class);

		PreferenceUtils.setBooleanValue("hasLogin", true); // signed in, but the scan found no such game
		list.getChildAt(0).findViewById(R.id.get_gift_rt_rl).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(Screens.shown(popup.getContentView()).contains("请先安装游戏"));
		AppHost.idleFor(300);
		assertFalse(host.server.requested.contains("/api/getpack"));
	}
}
