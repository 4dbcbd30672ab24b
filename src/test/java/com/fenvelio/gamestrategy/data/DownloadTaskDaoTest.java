package com.fenvelio.gamestrategy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvelio.gamestrategy.download.DownloadPart;
import com.fenvelio.gamestrategy.download.DownloadTask2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The downloadtask table through DownloadTaskDao, under Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskDaoTest {
	private DownloadTaskDao dao;

	@Before
	public void setUp() throws Exception {
		// the singletons outlive Robolectric's per-test application and database folder
		clearStatic(DatabaseHelper.class, "instance");
		clearStatic(DownloadTaskDao.class, "instance");
		DownloadTaskDao.init(RuntimeEnvironment.getApplication());
		dao = DownloadTaskDao.getInstance();
	}

	static void clearStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	private static DownloadTask2 task(String pkg) {
		DownloadTask2 task = new DownloadTask2("http://localhost/" + pkg + ".apk", "/sdcard/dl", pkg + ".apk", 0,
				"logo-" + pkg, pkg, true);
		task.setFileSize(1000);
		task.setState(1);
		return task;
	}

	private HashMap<String, DownloadTask2> loadAll() {
		HashMap<String, DownloadTask2> byId = new HashMap<String, DownloadTask2>();
		for (DownloadTask2 t : dao.getAllTasks()) {
			byId.put(t.getTaskId(), t);
		}
		return byId;
	}

	@Test
	public void insertedTaskIsReadBackUnfinished() {
		DownloadTask2 task = task("com.a");
		assertTrue(dao.insertTask(task) > 0);

		DownloadTask2 back = loadAll().get(task.getTaskId());
		assertEquals(task.getUrl(), back.getUrl());
		assertEquals("/sdcard/dl", back.getDirPath());
		assertEquals("com.a.apk", back.getFileName());
		assertEquals(1000, back.getFileSize());
		assertEquals("logo-com.a", back.getTag());
		assertEquals("com.a", back.getPackageName());
		assertEquals(1, back.getState());
		assertFalse(back.isFinished());
		assertFalse(back.isSupportRange());
	}

	@Test
	public void updateStoresProgressAndPartsRestoredOnlyForUnfinishedTasks() {
		DownloadTask2 running = task("com.run");
		DownloadTask2 done = task("com.done");
		dao.insertTask(running);
		dao.insertTask(done);
		List<DownloadPart> parts = new ArrayList<DownloadPart>();
		parts.add(new DownloadPart(running, 0, 499, 200));
		parts.add(new DownloadPart(running, 500, 999, 50));
		parts.get(1).setState(5);
		running.setSubTasks(parts);
		running.setState(5);
		dao.updateTask(running);
		done.setFinished(true);
		done.setState(6);
		dao.updateTask(done);

		HashMap<String, DownloadTask2> all = loadAll();
		DownloadTask2 back = all.get(running.getTaskId());
		assertFalse(back.isFinished());
		assertTrue(back.isSupportRange());
		assertEquals(250, back.getDownloadedSize());
		assertEquals(5, back.getState());
		assertEquals(2, back.getSubTasks().size());
		DownloadPart second = back.getSubTasks().get(1);
		assertEquals(500, second.getStart());
		assertEquals(999, second.getEnd());
		assertEquals(50, second.getDownloadedSize());
		assertEquals(5, second.getState());

		DownloadTask2 finished = all.get(done.getTaskId());
		assertTrue(finished.isFinished());
		assertEquals(-1, finished.getState());
		assertTrue(finished.getSubTasks().isEmpty());
	}

	@Test
	public void updateOfATaskOfUnknownSizeStoresOneOpenPart() {
		DownloadTask2 task = task("com.unknown");
		task.setFileSize(-1);
		dao.insertTask(task);
		dao.updateTask(task);

		DownloadTask2 back = loadAll().get(task.getTaskId());
		assertEquals(-1, back.getFileSize());
		assertEquals(1, back.getSubTasks().size());
		assertEquals(0, back.getSubTasks().get(0).getStart());
		assertEquals(-1, back.getSubTasks().get(0).getEnd());
	}

	@Test
	public void deleteRemovesOnlyThatTask() {
		DownloadTask2 keep = task("com.keep");
		DownloadTask2 gone = task("com.gone");
		dao.insertTask(keep);
		dao.insertTask(gone);

		dao.deleteTask(gone);

		HashMap<String, DownloadTask2> all = loadAll();
		assertEquals(1, all.size());
		assertTrue(all.containsKey(keep.getTaskId()));
	}
}
