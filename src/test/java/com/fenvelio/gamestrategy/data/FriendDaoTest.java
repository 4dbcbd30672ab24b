package com.fenvelio.gamestrategy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friendList table through FriendDao: every query is scoped to the signed-in owner ("userId"). */
@RunWith(RobolectricTestRunner.class)
public class FriendDaoTest {
	private FriendDao dao;

	@Before
	public void setUp() throws Exception {
		// the singletons outlive Robolectric's per-test application and database folder
		clearStatic(DatabaseHelper.class, "instance");
		clearStatic(FriendDao.class, "instance");
		clearStatic(PreferenceUtils.class, "prefs");
		PreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
		signIn("1001");
		FriendDao.init(RuntimeEnvironment.getApplication());
		dao = FriendDao.getInstance();
	}

	private static void clearStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	private static void signIn(String owner) {
		PreferenceUtils.setStringValue("userId", owner);
	}

	private static SimpleUser friend(String id, String name, String level, String voice) {
		SimpleUser u = new SimpleUser();
		u.setId(id);
		u.setNickname(name);
		u.setPhoto("http://localhost/" + id + ".png");
		u.setElevel("2");
		u.setLevel(level);
		u.setVoice(voice);
		return u;
	}

	@Test
	public void savedFriendIsReadBackAndASecondSaveUpdatesIt() {
		assertTrue(dao.saveUser(friend("5", "Ann", "3", "1")) > 0);

		SimpleUser back = dao.getUser("5");
		assertEquals("5", back.getId());
		assertEquals("Ann", back.getNickname());
		assertEquals("http://localhost/5.png", back.getPhoto());
		assertEquals("2", back.getElevel());
		assertEquals("3", back.getLevel());
		assertEquals("1", back.getVoice());

		assertEquals(1, dao.saveUser(friend("5", "Bea", "4", "0")));
		ArrayList<SimpleUser> all = dao.getUsers();
		assertEquals(1, all.size());
		assertEquals("Bea", all.get(0).getNickname());
		assertEquals("4", all.get(0).getLevel());
		assertNull(dao.getUser("6"));
	}

	@Test
	public void friendsOfAnotherOwnerAreNeitherSeenNorDeleted() {
		dao.saveUser(friend("5", "Ann", "3", "1"));
		dao.saveUser(friend("7", "Cy", "3", "1"));
		signIn("1002");
		dao.saveUser(friend("6", "Dan", "1", "0"));

		assertEquals(1, dao.getUsers().size());
		assertNull(dao.getUser("5"));
		dao.deleteUser("5");
		dao.clearUsers();
		assertTrue(dao.getUsers().isEmpty());

		signIn("1001");
		assertEquals(2, dao.getUsers().size());
		dao.deleteUser("5");
		assertNull(dao.getUser("5"));
		assertEquals("Cy", dao.getUser("7").getNickname());
	}
}
