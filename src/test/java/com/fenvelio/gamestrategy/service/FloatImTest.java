package com.fenvelio.gamestrategy.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.constom.window.FloatWindowButton;
import com.fenvelio.gamestrategy.constom.window.im.FloatGroupSendView;
import com.fenvelio.gamestrategy.constom.window.im.FloatMessageListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatMyFriendsListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatMyGroupListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatSendMessageView;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat inside the float over a game: the friends window from the menu, the message list, and the float
 * send-message window both open.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatImTest {
	private static final String GAME = "com.example.game";
	private static final String ME = "1001";
	private static final String PEER = "2002";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File answers;
	private AppHost host;
	private FloatWindowButton button;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		AppStores.resetWindows();
		answers = tmp.newFolder();
		host = new AppHost(answers);
		PreferenceUtils.setBooleanValue("hasLogin", true);
		PreferenceUtils.setStringValue("userId", ME);
		PreferenceUtils.setStringValue("nickName", "老玩家");
		host.startIm(app);
		// as CheckService puts the button over the game in front
		GuideWindowManager.createSmallWindow(app, GAME);
		button = AppHost.window(FloatWindowButton.class);
	}

	@After
	public void tearDown() {
		GuideWindowManager.removeSmallWindow(app); // the button listens to the process-wide notify center
		host.stop();
	}

	private void answer(String path, String json) throws Exception {
		File file = new File(answers, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
	}

	/** The friends window: its stored list shows, then (half a second on) the server's copy is asked for. */
	private FloatMyFriendsListView openFriends() throws Exception {
		AppHost.click(button.findViewById(R.id.float_button));
		AppHost.click(button.findViewById(R.id.friends_tv_rl));
		FloatMyFriendsListView friends = AppHost.window(FloatMyFriendsListView.class);
		Thread.sleep(300); // the stored list is read on a thread
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_MY_FRIENDS));
		AppHost.idleFor(300);
		return friends;
	}

	private static ListAdapter friendRows(FloatMyFriendsListView friends) {
		return ((ListView) friends.findViewById(R.id.friend_list_view)).getAdapter();
	}

	private static void send(FloatSendMessageView chat, String text) {
		((EditText) chat.findViewById(R.id.message_edit_text)).setText(text);
		chat.findViewById(R.id.send_msg_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<ChatMessage> stored() {
		return ChatMessageDao.getInstance(app).getChatMessages(ME, PEER, "4");
	}

	@Test
	public void aFriendFromTheServerChosenInTheFriendsWindowGetsTextStoredAndHandedToTheImCore() throws Exception {
		answer(IApiUrl.URL_MY_FRIENDS, "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"version\":\"7\",\"friends\":["
				+ "{\"id\":\"" + PEER + "\",\"nickname\":\"阿安\",\"photo\":\"\",\"elevel\":\"3\",\"level\":\"5\"},"
				+ "{\"id\":\"3003\",\"nickname\":\"小北\",\"photo\":\"\",\"elevel\":\"1\",\"level\":\"2\"}]}}");
		FloatMyFriendsListView friends = openFriends();

		ListAdapter rows = friendRows(friends);
		assertEquals(2, rows.getCount());
		assertEquals("7", PreferenceUtils.getStringValue("friendVersion", ""));
		assertEquals(2, FriendDao.getInstance().getUsers().size());

		ListView list = (ListView) friends.findViewById(R.id.friend_list_view);
		AppHost.click(rows.getView(0, null, list)); // the row of 阿安
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, AppHost.windows(FloatMyFriendsListView.class).size());
		FloatSendMessageView chat = AppHost.window(FloatSendMessageView.class);
		assertEquals("阿安", ((TextView) chat.findViewById(R.id.title_left_tv)).getText().toString());

		send(chat, "");
		assertTrue(stored().isEmpty());
		assertNull(FtManager.getInstance().ftGetFInfoAll()); // the core was handed nothing

		send(chat, "上号");
		List<ChatMessage> rowsStored = stored();
		assertEquals(1, rowsStored.size());
		assertEquals("上号", rowsStored.get(0).getContent());
		assertEquals("3", rowsStored.get(0).getSendState()); // sending
		assertEquals("", ((EditText) chat.findViewById(R.id.message_edit_text)).getText().toString());
		assertEquals("上号", RecentConversationDao.getInstance(app).getConversations(ME).get(0).getContent());
		FtParam sent = FtManager.getInstance().ftGetFInfoAll().get(0);
		assertEquals("上号", sent.getFPath());
		assertEquals(PEER, sent.getRecver());
		assertEquals(FtParam.FtBusType.FT_BT_12N, sent.getBt());
		assertEquals("老玩家{w}{w}" + rowsStored.get(0).getMsgId() + "{w}SEND_CHAT_MSG", sent.getCustom());
	}

	private static String groups(String name) {
		return "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"groups\":[{\"groupId\":\"9\",\"groupName\":\"" + name + "\"}]}}";
	}

	/** Runs posted work until the groups window lists name first, or three seconds have passed; returns its first group then. */
	private static String awaitFirstGroup(FloatMyGroupListView window, String name) throws InterruptedException {
		String first = null;
		for (int i = 0; i < 150 && !name.equals(first); i++) {
			AppHost.idleFor(20);
			ListAdapter rows = ((ListView) window.findViewById(R.id.common_list_view)).getAdapter();
			first = rows == null || rows.getCount() == 0 ? null : ((SimpleGroup) rows.getItem(0)).getGroupName();
		}
		return first;
	}

	@Test
	public void theGroupsWindowFollowsARenameWhileItIsOpenAndNoLongerOnceClosed() throws Exception {
		answer(IApiUrl.URL_MY_GROUPS, groups("开黑群"));
		openFriends();
		FriendsWindowManager.createBigWindow(app, GAME, "", "", "", "", FriendsWindowManager.MY_GROUP, true); // as its group row's case does
		FloatMyGroupListView window = AppHost.window(FloatMyGroupListView.class);
		assertEquals("开黑群", awaitFirstGroup(window, "开黑群"));
		answer(IApiUrl.URL_MY_GROUPS, groups("周末群"));
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", "周末群$9");
		assertEquals("周末群", awaitFirstGroup(window, "周末群"));

		AppHost.click(window.findViewById(R.id.title_left_tv)); // back to the friends
		answer(IApiUrl.URL_MY_GROUPS, groups("夜猫群"));
		NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", "夜猫群$9");
		assertEquals("周末群", awaitFirstGroup(window, "夜猫群"));
	}

	@Test
	public void aSessionTheServerCallsOutSignsOutAndKeepsTheStoredFriends() throws Exception {
		com.fenvelio.gamestrategy.bean.group.SimpleUser kept = new com.fenvelio.gamestrategy.bean.group.SimpleUser();
		kept.setId(PEER);
		kept.setNickname("阿安");
		FriendDao.getInstance().saveUser(kept);
		answer(IApiUrl.URL_MY_FRIENDS, "{\"head\":{\"st\":901,\"msg\":\"expired\"},\"body\":{}}");

		FloatMyFriendsListView friends = openFriends();

		assertFalse(PreferenceUtils.getBooleanValue("hasLogin", true));
		assertEquals(1, friendRows(friends).getCount()); // the stored one stays listed
		assertEquals(1, FriendDao.getInstance().getUsers().size());
	}

	@Test
	public void theMessageListShowsStoredConversationsAndOneOpenedShowsItsChatAndIsRead() throws Exception {
		long time = System.currentTimeMillis();
		ChatMessageDao.getInstance(app).insertMessage("m1", "x1", ME, PEER, ME, "在吗", time, "1", "N", "", "0", "1",
				"", "4");
		RecentConversationDao.getInstance(app).saveConversation("m1", ME, PEER, "阿安", "", "在吗", 1, time, 1, false,
				"1", "");
		assertEquals(1, RecentConversationDao.getInstance(app).getConversations(ME).get(0).getUnread());

		AppHost.click(button.findViewById(R.id.float_button)); // the menu opens on the messages
		FloatMessageListView messages = AppHost.window(FloatMessageListView.class);
		ListView list = (ListView) messages.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());

		AppHost.click(list.getAdapter().getView(0, null, list));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, AppHost.windows(FloatMessageListView.class).size());
		FloatSendMessageView chat = AppHost.window(FloatSendMessageView.class);
		assertEquals("阿安", ((TextView) chat.findViewById(R.id.title_left_tv)).getText().toString());
		ListView shown = (ListView) chat.findViewById(R.id.message_list_view);
		assertEquals(1, shown.getAdapter().getCount());
		assertEquals("在吗", ((ChatMessage) shown.getAdapter().getItem(0)).getContent());
		assertEquals(0, RecentConversationDao.getInstance(app).getConversations(ME).get(0).getUnread());
	}

	@Test
	public void aGroupConversationWhoseGroupIsNotStoredStillOpensItsChat() throws Exception {
		RecentConversationDao.getInstance(app).saveConversation("m2", ME, "g9", "开荒团", "", "集合", 1,
				System.currentTimeMillis(), 3, false, "1", "");

		AppHost.click(button.findViewById(R.id.float_button)); // the menu opens on the messages
		ListView list = (ListView) AppHost.window(FloatMessageListView.class).findViewById(R.id.listview);
		AppHost.click(list.getAdapter().getView(0, null, list));
		shadowOf(Looper.getMainLooper()).idle();

		FloatGroupSendView chat = AppHost.window(FloatGroupSendView.class);
		assertEquals(0, ((ListView) chat.findViewById(R.id.message_list_view)).getAdapter().getCount());
	}
}
