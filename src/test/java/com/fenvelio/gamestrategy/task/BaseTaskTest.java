package com.fenvelio.gamestrategy.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.game.GameActivityRespBody;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.CacheDao;
import com.fenvelio.gamestrategy.data.DatabaseHelper;
import com.fenvelio.gamestrategy.util.AsyncUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/** BaseTask through the game-activity request of the detail screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {
	private static final String GOOD = "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":{\"activitys\":[{\"id\":7,\"name\":\"开服活动\"}]}}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private File folder;
	private StandInServer server;
	private String base;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		folder = tmp.newFolder();
		server = new StandInServer(folder);
		base = "http://127.0.0.1:" + server.start();
		IApiUrl.URL_BASE = base;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** What reached the task's result hook. */
	static class Outcome {
		int calls;
		boolean ok;
		Data<GameActivityRespBody> data;
		String error;
		boolean onMain;
	}

	private void answer(String text) throws Exception {
		File file = new File(folder, IApiUrl.URL_GAME_ACTIVITY);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/** Runs the request as the app does (AsyncUtils) and lets the main looper deliver the result. */
	private Outcome run(String gameId) throws Exception {
		final Outcome out = new Outcome();
		GameActivityRequestTask task = new GameActivityRequestTask(app, null, false, gameId) {
			@Override
			public void onResult(boolean ok, Data<GameActivityRespBody> data, String error) {
				out.calls++;
				out.ok = ok;
				out.data = data;
				out.error = error;
				out.onMain = Looper.myLooper() == Looper.getMainLooper();
			}
		};
		AsyncUtils.execute(task, new Void[0]);
		task.get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, out.calls);
		assertTrue(out.onMain);
		return out;
	}

	private void assertFailed(Outcome out) {
		assertFalse(out.ok);
		assertNull(out.data);
		assertNotNull(out.error);
	}

	private long cachedRows() {
		DatabaseHelper helper = DatabaseHelper.getInstance(app);
		try {
			return DatabaseUtils.queryNumEntries(helper.openDatabase(), "cacheList");
		} finally {
			helper.closeDatabase();
		}
	}

	@Test
	public void goodAnswerIsParsedIntoItsBeanOnTheMainThread() throws Exception {
		answer(GOOD);

		Outcome out = run("g1");

		assertTrue(out.ok);
		assertNull(out.error);
		assertEquals(200, out.data.getHead().getSt());
		assertEquals("开服活动", out.data.getBody().getActivitys().get(0).getName());
		assertEquals(Integer.valueOf(7), out.data.getBody().getActivitys().get(0).getId());

		// the session the answer's head gives goes with the next requests; an answer without one keeps it
		answer(GOOD.replace("\"st\":200", "\"st\":200,\"i\":\"s42\""));
		run("g1");
		answer(GOOD);
		run("g1");
		assertTrue(server.bodies.get(IApiUrl.URL_GAME_ACTIVITY).contains("\"i\":\"s42\""));
		run("g1");
		assertTrue(server.bodies.get(IApiUrl.URL_GAME_ACTIVITY).contains("\"i\":\"s42\""));
	}

	@Test
	public void errorStatusRefusedConnectionAndUnreadableAnswersEndInFailure() throws Exception {
		assertFailed(run("g1")); // 404: no answer file

		answer("<html>busy</html>");
		assertFailed(run("g1"));
		answer("{\"body\":{\"activitys\":[]}}"); // parses, but has no head
		assertFailed(run("g1"));

		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		IApiUrl.URL_BASE = "http://127.0.0.1:" + closed.getLocalPort();
		answer(GOOD);
		assertFailed(run("g1"));
		assertEquals(0, cachedRows());
	}

	@Test
	public void answerIsCachedUnderTheCacheIdAndASecondAnswerUpdatesIt() throws Exception {
		String url = base + IApiUrl.URL_GAME_ACTIVITY;
		String second = GOOD.replace("开服活动", "周末活动");
		answer(GOOD);
		run("g1");
		assertEquals(GOOD, CacheDao.getInstance().getCache("g1", url));

		answer(second);
		run("g1");
		assertEquals(second, CacheDao.getInstance().getCache("g1", url));
		assertEquals(1, cachedRows());

		// a failed answer leaves the cache as it was; a task without cache id stores nothing
		answer("not json");
		run("g1");
		assertEquals(second, CacheDao.getInstance().getCache("g1", url));
		answer(GOOD);
		assertTrue(run(null).ok);
		assertEquals(1, cachedRows());
	}
}
