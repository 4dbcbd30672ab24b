package com.fenvelio.gamestrategy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvelio.gamestrategy.bean.SystemMessage;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chatMessage table through ChatMessageDao. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageDaoTest {
	private static final String ME = "1001";
	private static final String PEER = "2002";
	private static final long T0 = 1700000000000L;

	private ChatMessageDao dao;

	@Before
	public void setUp() throws Exception {
		// the singletons outlive Robolectric's per-test application and database folder
		clearStatic(DatabaseHelper.class, "instance");
		clearStatic(ChatMessageDao.class, "instance");
		clearStatic(PreferenceUtils.class, "prefs");
		PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
		dao = ChatMessageDao.getInstance(RuntimeEnvironment.getApplication());
	}

	private static void clearStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	private void message(String id, String owner, String from, String to, long time, String type) {
		dao.insertMessage(id, "s" + id, owner, from, to, "text " + id, time, "1", "0", "", "", "0", "0", type);
	}

	@Test
	public void conversationHasBothDirectionsOfOneTypeForTheOwnerWithTimeLabelsAMinuteApart() {
		message("m1", ME, ME, PEER, T0, "4");
		message("m2", ME, PEER, ME, T0 + 45000, "4");
		message("m3", ME, ME, PEER, T0 + 120000, "4");
		message("other-type", ME, ME, PEER, T0, "5");
		message("other-peer", ME, ME, "3003", T0, "4");
		message("other-owner", "1009", PEER, "1009", T0, "4");

		List<ChatMessage> list = dao.getChatMessages(ME, PEER, "4");

		assertEquals(3, list.size());
		assertEquals("m1", list.get(0).getMsgId());
		assertTrue(list.get(0).isSender());
		assertFalse(list.get(1).isSender());
		assertEquals(PEER, list.get(1).getFromUserId());
		assertEquals("text m2", list.get(1).getContent());
		assertFalse(list.get(0).getShowtime().isEmpty());
		assertEquals("", list.get(1).getShowtime());
		assertFalse(list.get(2).getShowtime().isEmpty());
	}

	@Test
	public void systemMessagesAreTheOwnersRowsOtherThanChat() {
		dao.insertLocalMessage(ME, "Welcome", "hello", 1, 3, "v", T0);
		message("chat", ME, ME, PEER, T0, "4");
		dao.insertLocalMessage("1009", "Other", "x", 1, 3, "v", T0);

		List<SystemMessage> list = dao.getSystemMessages(ME);

		assertEquals(1, list.size());
		SystemMessage m = list.get(0);
		assertEquals("Welcome", m.getTitle());
		assertEquals("hello", m.getContent());
		assertEquals(1, m.getType());
		assertEquals(3, m.getDataType());
		assertEquals("v", m.getDataValue());
		assertEquals(T0, m.getCreatetime());
	}

	@Test
	public void sendStateUpdatesAndDeletesTouchOnlyTheirRows() {
		message("m1", ME, ME, PEER, T0, "4");
		message("m2", ME, PEER, ME, T0 + 1, "4");
		message("m3", ME, ME, "3003", T0 + 2, "4");
		message("m4", "1009", "1009", PEER, T0 + 3, "4");

		dao.updateSendState("m1", "1");
		assertEquals("1", dao.getChatMessages(ME, PEER, "4").get(0).getSendState());
		assertEquals("0", dao.getChatMessages(ME, PEER, "4").get(1).getSendState());

		dao.deleteConversation(ME, PEER);
		assertTrue(dao.getChatMessages(ME, PEER, "4").isEmpty());
		assertEquals(1, dao.getChatMessages(ME, "3003", "4").size());
		assertEquals(1, dao.getChatMessages("1009", PEER, "4").size());

		dao.deleteByUserId(ME);
		assertTrue(dao.getChatMessages(ME, "3003", "4").isEmpty());
		assertEquals(1, dao.getChatMessages("1009", PEER, "4").size());
	}

	@Test
	public void messagesStoredWithoutOwnerAreGivenToTheSignedInUser() {
		message("guest", "", "", PEER, T0, "4");
		PreferenceUtils.setStringValue("userId", ME);

		dao.updateUserId();

		assertEquals(1, dao.getChatMessages(ME, PEER, "4").size());
	}
}
