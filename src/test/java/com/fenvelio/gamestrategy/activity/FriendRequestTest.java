package com.fenvelio.gamestrategy.activity;

import static com.fenvelio.gamestrategy.activity.Screens.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.UserInfo;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.AddFriendDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.service.CheckBroadCastReceiver;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;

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
import org.robolectric.shadows.ShadowToast;

/** Adding a friend: the request from a player's page (VerificationActivity), and the requests received (NewFriendListActivity). */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppHost host;
	private File answers;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		answers = tmp.newFolder();
		host = new AppHost(answers);
		UserInfo me = new UserInfo();
		me.setId("1001");
		me.setNickname("老玩家");
		me.setLevel("3");
		me.setElevel("2");
		PreferenceUtils.setUserValue(me, "pw", true);
		host.startIm(app);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	/** The text handed to the IM core (FtManager records each send). */
	private static FtParam sent(String text) {
		List<FtParam> all = FtManager.getInstance().ftGetFInfoAll();
		for (int i = 0; all != null && i < all.size(); i++) {
			if (text.equals(all.get(i).getFPath()) && all.get(i).getSFlag() == 1) {
				return all.get(i);
			}
		}
		return null;
	}

	private int friendChanges() {
		int n = 0;
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			n += "FRIEND_CHANGE".equals(i.getAction()) ? 1 : 0;
		}
		return n;
	}

	/** Opens the request screen as a player's page does, types the note and submits it. */
	private VerificationActivity request(String note) throws Exception {
		Intent i = new Intent(app, VerificationActivity.class);
		i.putExtra("TARGET_ID", "2002");
		VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, i).setup().get();
		((EditText) screen.findViewById(R.id.feed_back_content_ed)).setText(note);
		screen.findViewById(R.id.submit_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_AGREE_FRIEND));
		JSONObject body = JSON.parseObject(host.server.bodies.get(IApiUrl.URL_AGREE_FRIEND)).getJSONObject("body");
		assertEquals("2002", body.getString("fid"));
		assertEquals("1", body.getString("type"));
		for (int n = 0; n < 500 && !screen.isFinishing(); n++) {
			AppHost.idleFor(20);
		}
		return screen;
	}

	@Test
	public void aRequestToBeAcceptedCarriesTheNoteToThePlayerAndAnAcceptedOneSaysAdded() throws Exception {
		// the server leaves it to the other player (2): the typed note goes to them through the IM core
		Screens.answer(answers, IApiUrl.URL_AGREE_FRIEND, ok("{\"isFriends\":2}"));
		assertTrue(request("我是老玩家").isFinishing());
		FtParam note = sent("我是老玩家");
		assertNotNull("the note was not sent", note);
		assertEquals("2002", note.getRecver());
		assertTrue(note.getCustom(), note.getCustom().startsWith("老玩家{w}"));
		assertTrue(note.getCustom(), note.getCustom().contains("{*}1001{*}2{*}3{*}"));
		assertTrue(note.getCustom(), note.getCustom().endsWith("{w}" + CheckBroadCastReceiver.addNewFriendAction));

		// the server adds the friend at once: the friend list is told and the success toast shown
		Screens.answer(answers, IApiUrl.URL_AGREE_FRIEND, ok("{\"isFriends\":1}"));
		host.server.requested.clear();
		assertTrue(request("再加一次").isFinishing());
		assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
		assertTrue(friendChanges() > 0);
		assertNull(sent("再加一次"));
	}

	@Test
	public void aFoundPlayerOrAPhoneBookContactIsAddedThroughTheRequestScreen() throws Exception {
		Screens.answer(answers, IApiUrl.URL_SEARCH_FRIEND, ok("{\"phoneBookFriends\":[{\"id\":\"2002\",\"nickname\":\"阿安\","
				+ "\"elevel\":\"2\",\"level\":\"5\",\"isFriends\":0}]}"));
		SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_et)).setText("阿安");
		search.findViewById(R.id.search_btn).performClick();
		View row = Screens.firstRow((ListView) search.findViewById(R.id.common_list_view));
		assertTrue(Screens.shown(row).containsAll(Arrays.asList("阿安", "2.5")));
		row.findViewById(R.id.add_friend_btn).performClick();
		assertEquals("2002", AppHost.next(VerificationActivity.class).getIntent().getStringExtra("TARGET_ID"));

		// the phone book's players by their contact name and nickname, added by their uid
		Screens.answer(answers, IApiUrl.URL_PHONE_BOOK_FRIENDS, ok("{\"isBind\":\"1\",\"phoneBookFriends\":[{\"uid\":\"3003\","
				+ "\"name\":\"白哥\",\"nickname\":\"老白\",\"isFriends\":0}]}"));
		AddContactsFriendActivity contacts = Robolectric.buildActivity(AddContactsFriendActivity.class).setup().get();
		row = Screens.firstRow((ListView) contacts.findViewById(R.id.common_list_view));
		assertTrue(Screens.shown(row).containsAll(Arrays.asList("白哥", "老白")));
		row.findViewById(R.id.add_friend_btn).performClick();
		assertEquals("3003", AppHost.next(VerificationActivity.class).getIntent().getStringExtra("TARGET_ID"));
	}

	@Test
	public void aRefusedRequestShowsTheServersMessageAndKeepsTheScreen() throws Exception {
		Screens.answer(answers, IApiUrl.URL_AGREE_FRIEND, "{\"head\":{\"st\":500,\"msg\":\"对方拒绝添加\"}}");
		Intent i = new Intent(app, VerificationActivity.class);
		i.putExtra("TARGET_ID", "2002");
		VerificationActivity screen = Robolectric.buildActivity(VerificationActivity.class, i).setup().get();
		screen.findViewById(R.id.submit_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_AGREE_FRIEND));
		for (int n = 0; n < 500 && !"对方拒绝添加".equals(ShadowToast.getTextOfLatestToast()); n++) {
			AppHost.idleFor(20);
		}
		assertEquals("对方拒绝添加", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aStoredRequestIsListedAndAcceptingItMakesTheFriendAndTellsThem() throws Exception {
		Screens.answer(answers, IApiUrl.URL_AGREE_FRIEND, ok("{}"));
		// as the IM receiver stores a request that arrived
		AddFriendDao.getInstance(app).saveFriendRequest("s1", "m1", "1001", "2002", "一起开黑吧", "2", "5",
				System.currentTimeMillis(), "0", "阿安", "");
		AddFriendDao.getInstance(app).updateUnreadCount("1001", false);
		NewFriendListActivity screen = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
		assertEquals(0, PreferenceUtils.getIntValue("unReadAddFriend1001", -1));
		ListView list = (ListView) screen.findViewById(R.id.common_list_view);
		View row = Screens.firstRow(list);
		assertEquals(1, list.getChildCount());
		assertTrue(Screens.shown(row).containsAll(Arrays.asList("阿安", "一起开黑吧", "添加")));

		row.findViewById(R.id.add_friend_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_AGREE_FRIEND));
		JSONObject body = JSON.parseObject(host.server.bodies.get(IApiUrl.URL_AGREE_FRIEND)).getJSONObject("body");
		assertEquals("2002", body.getString("fid"));
		assertEquals("2", body.getString("type"));
		for (int n = 0; n < 500 && !"添加成功".equals(ShadowToast.getTextOfLatestToast()); n++) {
			AppHost.idleFor(20);
		}
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals("阿安", FriendDao.getInstance().getUser("2002").getNickname());
		assertEquals(1, AddFriendDao.getInstance(app).getFriends("1001").get(0).getIsFriends());
		assertEquals("你和阿安已成为好友,开始聊天吧",
				RecentConversationDao.getInstance(app).getConversations("1001").get(0).getContent());
		FtParam told = sent("你和老玩家已成为好友,开始聊天吧");
		assertNotNull("the new friend was not told", told);
		assertEquals("2002", told.getRecver());
		AppHost.idleFor(100);
		assertTrue(Screens.shown(list.getChildAt(0)).contains("已添加"));
		assertFalse(Screens.shown(list.getChildAt(0)).contains("添加"));
	}

	@Test
	public void aRequestArrivingWhileTheListIsOpenShowsAndIsReadAndAnAlreadyFriendAnswerMarksIt() throws Exception {
		Screens.answer(answers, IApiUrl.URL_AGREE_FRIEND, "{\"head\":{\"st\":803,\"msg\":\"已经是好友\"}}");
		NewFriendListActivity screen = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.common_list_view);
		assertEquals(0, list.getCount());

		AddFriendDao.getInstance(app).saveFriendRequest("s2", "m2", "1001", "2003", "你好", "1", "1",
				System.currentTimeMillis(), "0", "小北", "");
		AddFriendDao.getInstance(app).updateUnreadCount("1001", false);
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", "2003");
		View row = Screens.firstRow(list);
		assertTrue(Screens.shown(row).contains("小北"));
		assertEquals(0, PreferenceUtils.getIntValue("unReadAddFriend1001", -1));

		row.findViewById(R.id.add_friend_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_AGREE_FRIEND));
		for (int n = 0; n < 500 && !"已经是好友".equals(ShadowToast.getTextOfLatestToast()); n++) {
			AppHost.idleFor(20);
		}
		assertEquals("已经是好友", ShadowToast.getTextOfLatestToast());
		assertEquals(1, AddFriendDao.getInstance(app).getFriends("1001").get(0).getIsFriends());
		assertNull(FriendDao.getInstance().getUser("2003"));
		assertTrue(RecentConversationDao.getInstance(app).getConversations("1001").isEmpty());
	}
}
