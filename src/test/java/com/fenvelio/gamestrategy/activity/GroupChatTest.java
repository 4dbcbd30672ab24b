package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;
import com.lorbenix.jni.service.impl.JniFunction;

import java.io.File;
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

/**
 * A group chat opened from the group list: text sent to the group through the IM core (FtManager over the native
 * stand-in), and a member's text arriving from it as the core's upcall (JniFunction.notifyUI).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
	private static final String ME = "1001";
	private static final String GROUP = "g77";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private AppHost host;
	private GroupChatDetailListActivity chat;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		File answers = tmp.newFolder();
		host = new AppHost(answers);
		AppStores.signIn(ME);
		PreferenceUtils.setStringValue("nickName", "老玩家");
		PreferenceUtils.setStringValue("photoUrl", "p.png");
		host.startIm(app);
		// the friend list's group load (GroupChatListLoadHandler) keeps the user's groups in GroupDao
		SimpleGroup group = new SimpleGroup();
		group.setGroupId(GROUP);
		group.setGroupName("开黑群");
		group.setGroupLogo("logo.png");
		group.setOwnerId(ME);
		GroupDao.getInstance().saveGroup(group);
		Screens.answer(answers, IApiUrl.URL_MY_GROUPS, Screens.ok("{\"groups\":[{\"groupId\":\"" + GROUP
				+ "\",\"groupName\":\"开黑群\",\"groupLogo\":\"logo.png\",\"ownerId\":\"" + ME + "\"}]}"));

		// the group list, its row clicked
		MyGroupChatListActivity list = Robolectric.buildActivity(MyGroupChatListActivity.class).setup().get();
		ListView groups = (ListView) list.findViewById(R.id.common_list_view);
		assertEquals("开黑群", Screens.awaitShown(groups, 10000, "开黑群").get(0));
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		chat = AppHost.next(GroupChatDetailListActivity.class);
	}

	@After
	public void tearDown() {
		host.stop();
	}

	private List<ChatMessage> stored() {
		return ChatMessageDao.getInstance(app).getChatMessages(ME, GROUP, "5");
	}

	@Test
	public void sentTextIsStoredShownAndHandedToTheImCoreForTheGroupWhoseAnswerMarksItSent() throws Exception {
		assertEquals("开黑群", ((TextView) chat.findViewById(R.id.title_left_tv)).getText().toString());

		Screens.send(chat, "八点集合");

		List<ChatMessage> rows = stored();
		assertEquals(1, rows.size());
		assertEquals("八点集合", rows.get(0).getContent());
		assertTrue(rows.get(0).isSender());
		assertEquals("3", rows.get(0).getSendState());
		assertTrue(Screens.chatRows(chat).contains("八点集合"));
		assertEquals("", ((EditText) chat.findViewById(R.id.message_edit_text)).getText().toString());
		RecentConversation conversation = RecentConversationDao.getInstance(app).getConversations(ME).get(0);
		assertEquals(GROUP, conversation.getTargetid());
		assertEquals("开黑群", conversation.getShowname());
		assertEquals(3, conversation.getType()); // a group conversation, opened as a group chat
		FtParam sent = Screens.sentText("八点集合");
		assertEquals(FtParam.FtBusType.FT_BT_CLU, sent.getBt());
		assertEquals(GROUP, sent.getGroupID());
		assertEquals("开黑群{w}logo.png{w}" + rows.get(0).getMsgId() + "{w}" + GROUP + "{*}p.png{*}老玩家",
				sent.getCustom());

		Screens.coreSays("2_0_{\"uuid\":\"" + sent.getID() + "\"}");

		assertEquals("1", stored().get(0).getSendState());
		assertEquals("1", RecentConversationDao.getInstance(app).getConversations(ME).get(0).getSendState());
	}

	@Test
	public void memberTextArrivingThroughTheImCoreShowsInTheOpenChatUnderTheMembersName() throws Exception {
		// as a member's group chat sends it (custom: group name, logo, message id, group id {*} photo {*} name)
		Screens.coreSays("1_0_{\"uuid\":\"t-5\",\"content\":\"我到了\",\"sender\":\"3003\",\"receiver\":\"" + GROUP
				+ "\",\"bustype\":\"4\",\"groupid\":\"" + GROUP + "\",\"custom\":\"开黑群{w}logo.png{w}m5{w}" + GROUP
				+ "{*}q.png{*}老白\"}");

		List<ChatMessage> rows = stored();
		assertEquals(1, rows.size());
		assertEquals("我到了", rows.get(0).getContent());
		assertFalse(rows.get(0).isSender());
		List<String> texts = Screens.chatRows(chat);
		assertTrue(texts.toString(), texts.contains("我到了"));
		assertTrue(texts.toString(), texts.contains("老白"));
		// listed under the group, already read since its chat is open
		RecentConversation conversation = RecentConversationDao.getInstance(app).getConversations(ME).get(0);
		assertEquals(GROUP, conversation.getTargetid());
		assertEquals(0, conversation.getUnread());
	}
}
