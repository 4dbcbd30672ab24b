package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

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

/** The friend list loaded from the server, and the recent conversations kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class FriendsAndConversationsTest {
	private static final String ME = "1001";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File answers;
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		answers = tmp.newFolder();
		host = new AppHost(answers);
		AppStores.signIn(ME);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	private static SimpleUser friend(String id, String name) {
		SimpleUser u = new SimpleUser();
		u.setId(id);
		u.setNickname(name);
		return u;
	}

	/** The text of one view in each row of a list. */
	private static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Opens the friend list as the main screen does and lets its load from the server answer. */
	private MyFriendListActivity openFriends() throws Exception {
		MyFriendListActivity screen = Robolectric.buildActivity(MyFriendListActivity.class).setup().get();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_MY_FRIENDS));
		ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 500 && requests.getActiveCount() > 0; i++) {
			AppHost.idleFor(20);
		}
		AppHost.idleFor(20); // the answer's delivery
		return screen;
	}

	private static List<String> friendsShown(MyFriendListActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.friend_list_view);
		return list.getVisibility() == View.VISIBLE ? column(list, R.id.person_name_tv) : new ArrayList<String>();
	}

	@Test
	public void friendListComesFromTheServerAndAFriendOpensTheChat() throws Exception {
		FriendDao.getInstance().saveUser(friend("9", "旧友"));
		Screens.answer(answers, IApiUrl.URL_MY_FRIENDS, "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"version\":\"v3\",\"friends\":["
				+ "{\"id\":\"2002\",\"nickname\":\"阿安\",\"photo\":\"\",\"elevel\":\"2\",\"level\":\"5\",\"voice\":\"1\"},"
				+ "{\"id\":\"3003\",\"nickname\":\"老白\",\"photo\":\"\",\"elevel\":\"1\",\"level\":\"2\",\"voice\":\"0\"}]}}");

		MyFriendListActivity screen = openFriends();

		assertEquals(2, friendsShown(screen).size());
		assertTrue(friendsShown(screen).contains("阿安"));
		assertTrue(friendsShown(screen).contains("老白"));
		assertEquals(2, FriendDao.getInstance().getUsers().size()); // the server's list replaces the stored one
		assertEquals("v3", PreferenceUtils.getStringValue("friendVersion", ""));

		ListView list = (ListView) screen.findViewById(R.id.friend_list_view);
		int ann = friendsShown(screen).indexOf("阿安");
		list.performItemClick(list.getAdapter().getView(ann, null, list), ann, ann);
		ChatDetailListActivity chat = AppHost.next(ChatDetailListActivity.class);
		assertEquals("2002", chat.getIntent().getStringExtra("TARGET_ID"));
		assertEquals("阿安", ((TextView) chat.findViewById(R.id.title_left_tv)).getText().toString());

		screen.findViewById(R.id.gift_rl).performClick(); // 我的群聊
		AppHost.next(MyGroupChatListActivity.class);
	}

	@Test
	public void anEmptyOrRefusedAnswerKeepsTheStoredFriendsAndAnExpiredSessionSignsOut() throws Exception {
		FriendDao.getInstance().saveUser(friend("9", "旧友"));
		Screens.answer(answers, IApiUrl.URL_MY_FRIENDS, "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"version\":\"v4\",\"friends\":[]}}");
		MyFriendListActivity screen = openFriends();
		assertEquals("[旧友]", friendsShown(screen).toString());
		assertEquals("v4", PreferenceUtils.getStringValue("friendVersion", ""));

		PreferenceUtils.setStringValue(SessionHolder.sessionKey, "old-session");
		Screens.answer(answers, IApiUrl.URL_MY_FRIENDS, "{\"head\":{\"st\":901,\"msg\":\"会话已过期\"}}");
		host.server.requested.clear();
		screen = openFriends();
		assertEquals("[旧友]", friendsShown(screen).toString());
		assertFalse(PreferenceUtils.getBooleanValue("hasLogin", true));
		assertEquals("", PreferenceUtils.getStringValue(SessionHolder.sessionKey, ""));
	}

	@Test
	public void recentConversationsShowNewestFirstAndADeletedOneStaysGone() throws Exception {
		RecentConversationDao conversations = RecentConversationDao.getInstance(app);
		conversations.saveConversation("a", ME, "2002", "阿安", "", "你好", 1, 100, 1, true, "1", "");
		conversations.saveConversation("b", ME, "3003", "老白", "", "开黑", 2, 300, 1, true, "1", "");
		conversations.saveConversation("c", ME, "4004", "小周", "", "在吗", 0, 200, 1, true, "1", "");
		conversations.saveConversation("d", "1009", "5005", "别人的", "", "x", 0, 400, 1, true, "1", "");
		ChatMessageDao messages = ChatMessageDao.getInstance(app);
		messages.insertMessage("m1", "s1", ME, "3003", ME, "开黑", 300, "1", "N", "", "0", "1", "", "4");
		messages.insertMessage("m2", "s2", ME, "2002", ME, "你好", 100, "1", "N", "", "0", "1", "", "4");

		RecentConversationActivity screen = Robolectric.buildActivity(RecentConversationActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview);
		assertEquals("[老白, 小周, 阿安]", column(list, R.id.showname_tv).toString());

		// a long press offers "删除"
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
		TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.two_select);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		AppHost.idleFor(100);

		list = (ListView) screen.findViewById(R.id.listview);
		assertEquals("[小周, 阿安]", column(list, R.id.showname_tv).toString());
		List<String> stored = new ArrayList<String>();
		for (RecentConversation rc : conversations.getConversations(ME)) {
			stored.add(rc.getTargetid());
		}
		assertEquals("[4004, 2002]", stored.toString());
		assertTrue(messages.getChatMessages(ME, "3003", "4").isEmpty());
		assertEquals(1, messages.getChatMessages(ME, "2002", "4").size());
		assertEquals(1, conversations.getConversations("1009").size());
	}
}
