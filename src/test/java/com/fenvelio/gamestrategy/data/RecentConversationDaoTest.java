package com.fenvelio.gamestrategy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recentConversation table through RecentConversationDao. */
@RunWith(RobolectricTestRunner.class)
public class RecentConversationDaoTest {
	private static final String ME = "1001";

	private RecentConversationDao dao;

	@Before
	public void setUp() throws Exception {
		// the singletons outlive Robolectric's per-test application and database folder
		clearStatic(DatabaseHelper.class, "instance");
		clearStatic(RecentConversationDao.class, "instance");
		clearStatic(PreferenceUtils.class, "prefs");
		PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
		dao = RecentConversationDao.getInstance(RuntimeEnvironment.getApplication());
	}

	private static void clearStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	private void save(String msgId, String uid, String target, String content, int unread, long time, boolean add) {
		dao.saveConversation(msgId, uid, target, "name " + target, "", content, unread, time, 1, add, "0", "0");
	}

	@Test
	public void conversationsAreTheOwnersNewestFirst() {
		save("a", ME, "2002", "hi", 1, 100, true);
		save("b", ME, "3003", "yo", 1, 300, true);
		save("c", "1009", "4004", "no", 1, 200, true);

		List<RecentConversation> list = dao.getConversations(ME);

		assertEquals(2, list.size());
		assertEquals("3003", list.get(0).getTargetid());
		assertEquals("2002", list.get(1).getTargetid());
		assertEquals("hi", list.get(1).getContent());
		assertEquals("name 2002", list.get(1).getShowname());
		assertEquals(100, list.get(1).getTime());
	}

	@Test
	public void savingAgainAddsOrReplacesTheUnreadCount() {
		save("a", ME, "2002", "first", 3, 100, true);
		save("b", ME, "2002", "second", 1, 200, true);
		RecentConversation rc = dao.getConversations(ME).get(0);
		assertEquals(4, rc.getUnread());
		assertEquals("second", rc.getContent());
		assertEquals(200, rc.getTime());

		save("c", ME, "2002", "third", 0, 300, false);
		rc = dao.getConversations(ME).get(0);
		assertEquals(0, rc.getUnread());
		assertEquals("second", rc.getContent());
		assertEquals(1, dao.getConversations(ME).size());
	}

	@Test
	public void anotherAccountsConversationWithTheSameTargetIsLeftAlone() {
		save("a", ME, "2002", "mine", 2, 100, true);
		save("b", "1009", "2002", "theirs", 5, 100, true);

		save("c", ME, "2002", "mine again", 1, 200, true);
		dao.updateUnread(ME, "2002", true);

		RecentConversation theirs = dao.getConversations("1009").get(0);
		assertEquals("theirs", theirs.getContent());
		assertEquals(5, theirs.getUnread());
		assertEquals(100, theirs.getTime());
		assertEquals("mine again", dao.getConversations(ME).get(0).getContent());
	}

	@Test
	public void unreadCountsDownToZeroOrIsCleared() {
		save("a", ME, "2002", "hi", 1, 100, true);
		save("b", ME, "3003", "yo", 5, 100, true);

		dao.updateUnread(ME, "2002", false);
		dao.updateUnread(ME, "2002", false);
		dao.updateUnread(ME, "3003", true);

		for (RecentConversation rc : dao.getConversations(ME)) {
			assertEquals(0, rc.getUnread());
		}
	}

	@Test
	public void sendStateGuestClaimAndDeletes() {
		save("a", ME, "2002", "hi", 1, 100, true);
		save("g", "0", "3003", "guest", 1, 200, true);
		dao.updateSendState("a", "1");
		PreferenceUtils.setStringValue("userId", ME);

		dao.claimGuestConversations();

		List<RecentConversation> list = dao.getConversations(ME);
		assertEquals(2, list.size());
		assertEquals("1", list.get(1).getSendState());
		assertEquals(1, dao.deleteConversation("3003", ME));
		assertEquals(1, dao.deleteByUid(ME));
		assertTrue(dao.getConversations(ME).isEmpty());
	}
}
