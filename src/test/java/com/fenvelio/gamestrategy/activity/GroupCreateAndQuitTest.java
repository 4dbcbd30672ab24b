package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.GroupMemberDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.util.Arrays;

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

/** A group chat made from picked friends, its members shown in the group's info, and the group left from there. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateAndQuitTest {
	private static final String ME = "1001";
	private static final String GROUP = "g88";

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
		PreferenceUtils.setStringValue("nickName", "老玩家");
	}

	@After
	public void tearDown() {
		host.stop();
	}

	private static String groupInfo() {
		return "{\"groupInfo\":{\"groupId\":\"" + GROUP + "\",\"groupName\":\"老玩家、阿安、老白\",\"groupLogo\":\"\",\"ownerId\":\""
				+ ME + "\",\"members\":[{\"uid\":\"" + ME + "\",\"nickname\":\"老玩家\"},{\"uid\":\"2002\",\"nickname\":\"阿安\"},"
				+ "{\"uid\":\"3003\",\"nickname\":\"老白\"}]}}";
	}

	/** The group list's create button opens the friend picker; its friends come from the server. */
	private CreateGroupChatActivity openPicker() throws Exception {
		Screens.answer(answers, IApiUrl.URL_MY_FRIENDS, Screens.ok("{\"version\":\"v1\",\"friends\":["
				+ "{\"id\":\"2002\",\"nickname\":\"阿安\",\"photo\":\"\"},{\"id\":\"3003\",\"nickname\":\"老白\",\"photo\":\"\"},"
				+ "{\"id\":\"4004\",\"nickname\":\"小周\",\"photo\":\"\"}]}"));
		MyGroupChatListActivity groups = Robolectric.buildActivity(MyGroupChatListActivity.class).setup().get();
		groups.findViewById(R.id.sub_option_iv).performClick();
		CreateGroupChatActivity picker = AppHost.next(CreateGroupChatActivity.class);
		ListView list = (ListView) picker.findViewById(R.id.common_list_view);
		assertTrue(Screens.awaitShown(list, 10000, "阿安", "老白", "小周").contains("小周"));
		return picker;
	}

	/** Ticks the friends of the given names. */
	private static void pick(CreateGroupChatActivity picker, String... names) {
		ListView list = (ListView) picker.findViewById(R.id.common_list_view);
		for (String name : names) {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.person_name_tv)).getText().toString())) {
					list.getChildAt(i).findViewById(R.id.select_cb).performClick();
				}
			}
		}
	}

	@Test
	public void pickedFriendsMakeTheGroupWhoseChatOpensAndWhichIsKept() throws Exception {
		Screens.answer(answers, IApiUrl.URL_CREATE_GROUP, Screens.ok(groupInfo()));
		CreateGroupChatActivity picker = openPicker();
		Button confirm = (Button) picker.findViewById(R.id.right_btn);
		assertFalse(confirm.isEnabled());
		ListView list = (ListView) picker.findViewById(R.id.common_list_view);
		assertTrue(Screens.seen(list.getChildAt(0).findViewById(R.id.select_cb))); // the rows' check boxes

		pick(picker, "阿安", "老白");
		assertTrue(confirm.isEnabled());
		assertEquals(picker.getString(R.string.make_sure) + "(2)", confirm.getText().toString());
		confirm.performClick();

		assertTrue(host.awaitRequests(10000, IApiUrl.URL_CREATE_GROUP));
		assertNotNull(AppHost.awaitActivity(10000));
		GroupChatDetailListActivity chat = AppHost.next(GroupChatDetailListActivity.class);
		assertEquals(GROUP, chat.getIntent().getStringExtra("groupId"));
		assertEquals("老玩家、阿安、老白", ((TextView) chat.findViewById(R.id.title_left_tv)).getText().toString());
		assertFalse(chat.isFinishing()); // the group is kept, so its chat stays open
		assertEquals("老玩家、阿安、老白", GroupDao.getInstance().getGroup(GROUP).getGroupName());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void aRefusedOrFailedCreateKeepsThePickerOpenAndMakesNoGroup() throws Exception {
		CreateGroupChatActivity picker = openPicker();
		pick(picker, "阿安");

		Screens.answer(answers, IApiUrl.URL_CREATE_GROUP, "{\"head\":{\"st\":500,\"msg\":\"群数量已达上限\"}}");
		picker.findViewById(R.id.right_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_CREATE_GROUP));
		AppHost.idleFor(300);
		assertEquals("群数量已达上限", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		assertTrue(GroupDao.getInstance().getGroups().isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());

		// no answer at all (the server's 404)
		new File(answers, IApiUrl.URL_CREATE_GROUP).delete();
		host.server.requested.clear();
		picker.findViewById(R.id.right_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_CREATE_GROUP));
		AppHost.idleFor(300);
		assertFalse(picker.isFinishing());
		assertTrue(GroupDao.getInstance().getGroups().isEmpty());

		PreferenceUtils.setStringValue(SessionHolder.sessionKey, "old-session");
		Screens.answer(answers, IApiUrl.URL_CREATE_GROUP, "{\"head\":{\"st\":901,\"msg\":\"会话已过期\"}}");
		host.server.requested.clear();
		picker.findViewById(R.id.right_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_CREATE_GROUP));
		AppHost.idleFor(300);
		assertFalse(PreferenceUtils.getBooleanValue("hasLogin", true));
		assertEquals("", PreferenceUtils.getStringValue(SessionHolder.sessionKey, ""));
	}

	@Test
	public void groupInfoShowsTheServersMembersAndQuittingRemovesTheGroupAndClosesItsChat() throws Exception {
		SimpleGroup group = new SimpleGroup();
		group.setGroupId(GROUP);
		group.setGroupName("老玩家、阿安、老白");
		group.setOwnerId("2002");
		GroupDao.getInstance().saveGroup(group);
		SimpleContacts old = new SimpleContacts();
		old.setUid("9009");
		old.setNickname("走了的");
		GroupMemberDao.getInstance().saveGroupMember(old, GROUP);
		RecentConversationDao.getInstance(app).saveConversation("m1", ME, GROUP, "老玩家、阿安、老白", "", "hi", 0, 100, 3,
				true, "1", "");
		ChatMessageDao.getInstance(app).insertMessage("m1", "s1", ME, ME, GROUP, "hi", 100, "1", "Y", "", "0", "1", "", "5");
		Screens.answer(answers, IApiUrl.URL_GET_GROUP_INFO, Screens.ok(groupInfo()));
		Screens.answer(answers, IApiUrl.URL_QUIT_GROUP, Screens.ok("{}"));

		// as the recent conversations open a group's chat; its info button opens the group's info
		Intent open = new Intent(app, GroupChatDetailListActivity.class);
		open.putExtra("groupId", GROUP);
		open.putExtra("groupName", "老玩家、阿安、老白");
		GroupChatDetailListActivity chat = Robolectric.buildActivity(GroupChatDetailListActivity.class, open).setup().get();
		chat.findViewById(R.id.sub_option_two_iv).performClick();
		Intent infoIntent = shadowOf(chat).peekNextStartedActivityForResult().intent;
		GroupInfoActivity info = AppHost.next(GroupInfoActivity.class);

		GridView members = (GridView) info.findViewById(R.id.member_gv);
		assertTrue(Screens.awaitShown(members, 10000, "阿安", "老白").containsAll(Arrays.asList("老玩家", "阿安", "老白")));
		assertFalse(Screens.shown(members).contains("走了的")); // the server's members replace the stored ones
		assertEquals(3, GroupMemberDao.getInstance().getGroupMembers(GROUP).size());

		info.findViewById(R.id.quit_group_btn).performClick();
		assertTrue(host.awaitRequests(10000, IApiUrl.URL_QUIT_GROUP));
		for (long end = System.currentTimeMillis() + 10000; !info.isFinishing() && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertTrue(info.isFinishing());
		assertNull(GroupDao.getInstance().getGroup(GROUP));
		assertTrue(RecentConversationDao.getInstance(app).getConversations(ME).isEmpty());
		assertTrue(ChatMessageDao.getInstance(app).getChatMessages(ME, GROUP, "5").isEmpty());
		assertEquals(200, shadowOf(info).getResultCode());

		shadowOf(chat).receiveResult(infoIntent, 200, null);
		assertTrue(chat.isFinishing());
	}
}
