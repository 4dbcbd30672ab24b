package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Another player's page and one's own (editing the nickname), and the nearby players with their filter. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
	static final String ANN = "{\"id\":\"2002\",\"nickname\":\"阿安\",\"signature\":\"一起开黑\",\"sex\":\"0\",\"elevel\":\"2\","
			+ "\"level\":\"5\",\"province\":\"广东\",\"city\":\"深圳\",\"isFriends\":%d,\"score\":88,"
			+ "\"games\":[{\"gid\":\"12\",\"appName\":\"三国志\"}]}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppHost host;
	private File answers;

	@Before
	public void setUp() throws Exception {
		AppStores.reset(RuntimeEnvironment.getApplication());
		answers = tmp.newFolder();
		host = new AppHost(answers);
		UserInfo me = new UserInfo();
		me.setId("1001");
		me.setNickname("老玩家");
		me.setSex("1");
		PreferenceUtils.setUserValue(me, "pw", true);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/** Opens another player's page as a post's author icon does (MembersClickListener): the user as the post has it. */
	UserInfoActivity openOther(int isFriends) throws Exception {
		Screens.answer(answers, "/api/userInfo", ok("{\"userInfo\":" + String.format(ANN, isFriends) + "}"));
		SimpleUser ann = new SimpleUser();
		ann.setId("2002");
		ann.setNickname("阿安");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
		i.putExtra("SIMPLE_USER", ann);
		UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, i).setup().get();
		assertTrue(host.awaitRequests(10000, "/api/userInfo"));
		return page;
	}

	@Test
	public void anotherPlayersPageShowsTheServersInfoAndOffersAddFriendAndChat() throws Exception {
		UserInfoActivity page = openOther(0);
		View screen = page.getWindow().getDecorView();
		List<String> texts = Screens.awaitShown(screen, 10000, "一起开黑", "三国志");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阿安", "2.5", "广东-深圳", "一起开黑", "三国志", " 加好友")));

		page.findViewById(R.id.black_contact_tv).performClick();
		Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VerificationActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("2002", add.getStringExtra("TARGET_ID"));

		page.findViewById(R.id.send_msg_rl).performClick();
		ChatDetailListActivity chat = AppHost.next(ChatDetailListActivity.class);
		assertEquals("2002", chat.getIntent().getStringExtra("TARGET_ID"));
		assertEquals("阿安", ((TextView) chat.findViewById(R.id.title_left_tv)).getText().toString());

		// the contacts tab: the second contact opens that contact's page
		Screens.answer(answers, "/api/userContacts", ok("{\"contacts\":[{\"id\":\"3003\",\"nickname\":\"老白\",\"action\":\"聊过\"},"
				+ "{\"id\":\"4004\",\"nickname\":\"小周\",\"action\":\"聊过\"}]}"));
		page.findViewById(R.id.person_list_rl).performClick();
		Screens.awaitShown(page.personList, 10000, "小周");
		for (int i = 0; i < page.personList.getChildCount(); i++) {
			if (Screens.shown(page.personList.getChildAt(i)).contains("小周")) {
				page.personList.performItemClick(page.personList.getChildAt(i), page.personList.getFirstVisiblePosition() + i, 0);
			}
		}
		Intent contact = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("4004", ((SimpleUser) contact.getSerializableExtra("SIMPLE_USER")).getId());
	}

	@Test
	public void aFriendIsDeletedOnlyAfterTheConfirmAndASignedOutUserIsSentToTheLogin() throws Exception {
		UserInfoActivity page = openOther(1);
		Screens.awaitShown(page.getWindow().getDecorView(), 10000, " 删除好友");
		assertEquals(" 删除好友", ((TextView) page.findViewById(R.id.black_contact_tv)).getText().toString());
		page.findViewById(R.id.black_contact_tv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否删除该好友？", ((TextView) dialog.findViewById(R.id.dialog_msg)).getText().toString());
		AppHost.idleFor(200);
		assertFalse(host.server.requested.contains("/api/v2/user/delFriends"));
		dialog.findViewById(R.id.sure_bt).performClick();
		assertTrue(host.awaitRequests(10000, "/api/v2/user/delFriends"));

		PreferenceUtils.setBooleanValue("hasLogin", false);
		page.findViewById(R.id.black_contact_tv).performClick();
		AppHost.next(SelectLoginActivity.class);
		page.findViewById(R.id.send_msg_rl).performClick();
		AppHost.next(SelectLoginActivity.class);
	}

	/** One's own page as the side menu opens it, then its edit screen with the nickname dialog open. */
	EditUserInfoActivity editNickname(String nickname) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
		i.putExtra("IS_MYSELF", true);
		own = Robolectric.buildActivity(UserInfoActivity.class, i).setup();
		assertEquals("老玩家", ((TextView) own.get().findViewById(R.id.name_tv)).getText().toString());
		own.get().findViewById(R.id.edit_info_layout).performClick();
		EditUserInfoActivity edit = AppHost.next(EditUserInfoActivity.class);
		assertEquals("老玩家", ((TextView) edit.findViewById(R.id.person_nick_name_data_tv)).getText().toString());
		edit.findViewById(R.id.person_nick_name_rl).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edit_tv)).setText(nickname);
		dialog.findViewById(R.id.sure_bt).performClick();
		return edit;
	}

	private ActivityController<UserInfoActivity> own;

	@Test
	public void aChangedNicknameIsSavedThroughTheModifyRequestAndStored() throws Exception {
		EditUserInfoActivity edit = editNickname("新昵称");
		assertEquals("新昵称", edit.nickNameText.getText().toString());
		assertEquals("老玩家", PreferenceUtils.getUserValue().getNickname()); // not stored before the save

		Screens.answer(answers, "/api/modiUserinfo", ok("{\"isPerfect\":1,\"userInfo\":{\"id\":\"1001\",\"nickname\":\"新昵称\",\"sex\":\"1\"}}"));
		edit.findViewById(R.id.save_right_tv).performClick();
		assertTrue(host.awaitRequests(10000, "/api/modiUserinfo"));
		for (long end = System.currentTimeMillis() + 10000; !edit.isFinishing() && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("新昵称", PreferenceUtils.getUserValue().getNickname());
		own.pause().resume(); // back on one's own page
		assertEquals("新昵称", ((TextView) own.get().findViewById(R.id.name_tv)).getText().toString());
	}

	@Test
	public void aTooShortNicknameIsRefusedAndARefusedSaveStoresNothing() throws Exception {
		EditUserInfoActivity edit = editNickname("张");
		assertEquals("昵称格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.editDialog.isShowing());
		assertEquals("老玩家", edit.nickNameText.getText().toString());
		((EditText) edit.editDialog.findViewById(R.id.edit_tv)).setText("张三");
		edit.editDialog.findViewById(R.id.sure_bt).performClick();
		assertFalse(edit.editDialog.isShowing());
		assertEquals("张三", edit.nickNameText.getText().toString());

		Screens.answer(answers, "/api/modiUserinfo", "{\"head\":{\"st\":500,\"msg\":\"昵称已被占用\"}}");
		edit.findViewById(R.id.save_right_tv).performClick();
		assertTrue(host.awaitRequests(10000, "/api/modiUserinfo"));
		AppHost.idleFor(300);
		assertEquals("昵称已被占用", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals("老玩家", PreferenceUtils.getUserValue().getNickname());
	}

	static final String ROUND = "{\"id\":\"%s\",\"nickname\":\"%s\",\"sex\":\"%s\",\"elevel\":\"1\",\"level\":\"3\",\"distance\":\"%s\"}";

	static String round(String id, String name, String sex, String distance) {
		return String.format(ROUND, id, name, sex, distance);
	}

	@Test
	public void nearbyPlayersLoadTheNextPageAtTheBottomOfAFullOne() throws Exception {
		StringBuilder full = new StringBuilder();
		for (int i = 0; i < 40; i++) {
			full.append(i == 0 ? "" : ",").append(round("5" + i, "玩家" + i, "1", i + "km"));
		}
		Screens.answer(answers, "/api/roundUser", ok("{\"roundUsers\":[" + full + "]}"));
		NearbyPersonListActivity nearby = Robolectric.buildActivity(NearbyPersonListActivity.class).setup().get();
		assertTrue(host.awaitRequests(10000, "/api/roundUser"));
		for (long end = System.currentTimeMillis() + 10000; nearby.users == null && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}

		Screens.answer(answers, "/api/roundUser", ok("{\"roundUsers\":[" + round("2002", "阿安", "0", "1.2km") + "]}"));
		host.server.requested.clear();
		nearby.onLoadMore(); // the list's bottom reached
		assertTrue(host.awaitRequests(10000, "/api/roundUser"));
		JSONObject pager = JSON.parseObject(host.server.bodies.get("/api/roundUser")).getJSONObject("body").getJSONObject("pager");
		assertEquals(2, pager.getIntValue("currentPage"));
		for (long end = System.currentTimeMillis() + 10000; nearby.users.size() == 40 && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertEquals(41, nearby.users.size());
		assertEquals("2002", nearby.users.get(40).getId());
	}

	@Test
	public void nearbyPlayersShowAndTheFilterAsksForOneSex() throws Exception {
		Screens.answer(answers, "/api/roundUser", ok("{\"roundUsers\":[" + round("2002", "阿安", "0", "1.2km") + ","
				+ round("3003", "老白", "1", "3km") + "]}"));
		NearbyPersonListActivity nearby = Robolectric.buildActivity(NearbyPersonListActivity.class).setup().get();
		assertTrue(host.awaitRequests(10000, "/api/roundUser"));
		List<String> texts = Screens.awaitShown(nearby.listView, 10000, "阿安", "老白");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("阿安", "1.2km", "老白", "3km")));

		Screens.answer(answers, "/api/roundUser", ok("{\"roundUsers\":[" + round("2002", "阿安", "0", "1.2km") + "]}"));
		host.server.requested.clear();
		assertTrue(Screens.seen(nearby.findViewById(R.id.menu_layout))); // the filter, labelled
		assertEquals(Arrays.asList("筛选"), Screens.shown(nearby.findViewById(R.id.menu_layout)));
		nearby.findViewById(R.id.menu_layout).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(Arrays.asList("全部", "男", "女"), Screens.shown(dialog));
		dialog.findViewById(R.id.two_select).performClick();
		assertTrue(host.awaitRequests(10000, "/api/roundUser"));
		// the request the screen sent: its body asks for women only
		Data<?> sent = (Data<?>) new NearbyPersonLoadHandler(nearby, nearby, null, false, nearby.filterType).builder();
		assertEquals(JSON.parseObject("{\"sex\":0,\"pager\":{\"currentPage\":1,\"pageSize\":40}}"),
				JSON.parseObject(JSON.toJSONString(sent.getBody())));
		for (long end = System.currentTimeMillis() + 10000; Screens.shown(nearby.listView).contains("老白")
				&& System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		texts = Screens.shown(nearby.listView);
		assertTrue(texts.toString(), texts.contains("阿安") && !texts.contains("老白"));

		nearby.listView.performItemClick(nearby.listView.getChildAt(1), 1, 1); // row 0 is the pull header
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("阿安", ((SimpleUser) open.getSerializableExtra("SIMPLE_USER")).getNickname());
	}
}
