package com.fenvelio.gamestrategy.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubserver.StandInServer;

/** Downloads from the stand-in server through the app's download service and manager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {
	private static final String PKG = "com.example.game";
	private static final int SIZE = 300000;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File folder;
	private StandInServer server;
	private String url;
	private byte[] whole;
	private ServiceController<DownloadService> service;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		GlobalApplication.downloadTasks.clear();
		folder = tmp.newFolder();
		server = new StandInServer(folder);
		IApiUrl.URL_BASE = "http://127.0.0.1:" + server.start(); // the download report goes here
		url = IApiUrl.URL_BASE + "/game.apk";
		whole = new byte[SIZE];
		new Random(7).nextBytes(whole);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The download service as the app starts it: it loads the stored tasks into the manager. */
	private DownloadManager startService() {
		service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		return GlobalApplication.downloadHelper;
	}

	private DownloadTask2 stored() {
		List<DownloadTask2> all = DownloadTaskDao.getInstance().getAllTasks();
		assertEquals(1, all.size());
		return all.get(0);
	}

	/** Runs the main looper until the stored task reaches the state (finished: -1, as stored). */
	private DownloadTask2 waitForStored(int state) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (stored().getState() == state) {
				return stored();
			}
			Thread.sleep(50);
		}
		throw new AssertionError("stored task never reached state " + state + ", is " + stored().getState());
	}

	private static void write(File file, byte[] bytes, int from, int to) throws Exception {
		RandomAccessFile out = new RandomAccessFile(file, "rw");
		out.seek(from);
		out.write(bytes, from, to - from);
		out.close();
	}

	@Test
	public void pausedDownloadResumesFromItsStoredPartsToTheWholeFile() throws Exception {
		File served = new File(folder, "game.apk");
		Files.write(served.toPath(), whole);
		// stored as a pause leaves it: the first half done, the second 50000 bytes in
		DownloadTask2 task = new DownloadTask2(url, CommonUtility.getAppDownPath(app), "game.apk", 0, "logo", PKG, true);
		task.setFileSize(SIZE);
		List<DownloadPart> parts = new ArrayList<DownloadPart>();
		parts.add(new DownloadPart(task, 0, 149999, 150000));
		parts.add(new DownloadPart(task, 150000, 299999, 50000));
		parts.get(0).setState(6);
		parts.get(1).setState(5);
		task.setSubTasks(parts);
		task.setState(5);
		DownloadTaskDao.getInstance().insertTask(task);
		DownloadTaskDao.getInstance().updateTask(task);
		File local = new File(task.getDirPath(), task.getFileName());
		write(local, whole, 0, 200000);
		// the bytes already here are blanked on the server: fetching them again would spoil the file
		write(served, new byte[SIZE], 0, 200000);

		DownloadManager manager = startService();
		service.startCommand(0, 2); // started again, as the service check does
		assertEquals(1, GlobalApplication.downloadTasks.size());
		DownloadTask2 loaded = manager.getTaskList().get(0);
		manager.resumeTask(loaded); // the start box of the download list

		DownloadTask2 done = waitForStored(-1);
		assertTrue(done.isFinished());
		assertEquals(SIZE, done.getFileSize());
		assertArrayEquals(whole, Files.readAllBytes(local.toPath()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Uri.fromFile(local), install.getData());
	}

	@Test
	public void failedDownloadIsStoredFailedAndAddedAgainFetchesTheWholeFile() throws Exception {
		DownloadManager manager = startService();
		DownloadTask2 task = CommonUtility.addTask(url, "game", app, "logo", 0, PKG, manager);

		DownloadTask2 failed = waitForStored(7); // the server has no such file yet
		assertFalse(failed.isFinished());

		Files.write(new File(folder, "game.apk").toPath(), whole);
		assertSame(task, CommonUtility.addTask(url, "game", app, "logo", 0, PKG, manager));

		DownloadTask2 done = waitForStored(-1);
		assertTrue(done.isFinished());
		assertEquals(SIZE, done.getFileSize());
		assertArrayEquals(whole, Files.readAllBytes(new File(task.getDirPath(), "game.apk").toPath()));
	}
}
