package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.adapter.DownloadCompletedAdapter;
import com.fenvelio.gamestrategy.adapter.DownloadingAdapter;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.download.DownloadPart;
import com.fenvelio.gamestrategy.download.DownloadService;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The download manager screen of the side menu over the stored download tasks. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {
	private Application app;
	private DownloadTask2 paused;
	private DownloadTask2 finished;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		GlobalApplication.downloadTasks.clear();
		DownloadManagerActivity.isEditMode = false;
		DownloadManagerActivity.selectedPkgs.clear();
		paused = store("http://127.0.0.1/a.apk", "口袋游戏.apk", "com.example.game", false);
		finished = store("http://127.0.0.1/b.apk", "三国志.apk", "com.example.sanguo", true);
		// the service, started at boot, loads the stored tasks
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
	}

	/** A task as the downloads leave it: half done and paused, or done, with its file. */
	private DownloadTask2 store(String url, String name, String pkg, boolean done) throws Exception {
		DownloadTask2 task = new DownloadTask2(url, CommonUtility.getAppDownPath(app), name, 0, "logo", pkg, true);
		task.setFileSize(1000);
		List<DownloadPart> parts = new ArrayList<DownloadPart>();
		parts.add(new DownloadPart(task, 0, 999, done ? 1000 : 500));
		task.setSubTasks(parts);
		task.setState(done ? 6 : 5);
		task.setFinished(done);
		DownloadTaskDao.getInstance().insertTask(task);
		DownloadTaskDao.getInstance().updateTask(task);
		Files.write(file(task).toPath(), new byte[done ? 1000 : 500]);
		return task;
	}

	private static File file(DownloadTask2 task) {
		return new File(task.getDirPath(), task.getFileName());
	}

	/** The side menu starts it with no extras. */
	private DownloadManagerActivity open() {
		return Robolectric.buildActivity(DownloadManagerActivity.class, new Intent(app, DownloadManagerActivity.class))
				.setup().get();
	}

	private static ListView list(DownloadManagerActivity screen, int page) {
		View pages = screen.findViewById(R.id.home_switch_viewPager);
		ListView found = null;
		for (ListView l : listsIn(pages)) {
			if (page == 0 ? l.getAdapter() instanceof DownloadingAdapter : l.getAdapter() instanceof DownloadCompletedAdapter) {
				found = l;
			}
		}
		return found;
	}

	private static List<ListView> listsIn(View v) {
		List<ListView> found = new ArrayList<ListView>();
		if (v instanceof ListView) {
			found.add((ListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(listsIn(((ViewGroup) v).getChildAt(i)));
			}
		}
		return found;
	}

	private static String name(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.app_name)).getText().toString();
	}

	private List<String> stored() {
		List<String> names = new ArrayList<String>();
		for (DownloadTask2 t : DownloadTaskDao.getInstance().getAllTasks()) {
			names.add(t.getFileName());
		}
		return names;
	}

	@Test
	public void theScreenListsTheStoredTasksAndDeletingOneTakesTaskAndFile() throws Exception {
		DownloadManagerActivity screen = open();
		ListView downloading = list(screen, 0);
		assertEquals(1, downloading.getAdapter().getCount());
		assertEquals("口袋游戏", name(downloading, 0));
		assertEquals("暂停", ((TextView) downloading.getChildAt(0).findViewById(R.id.load_size_tv)).getText().toString());
		assertEquals("50%", ((TextView) downloading.getChildAt(0).findViewById(R.id.load_speed_tv)).getText().toString());

		downloading.getChildAt(0).findViewById(R.id.close_bt).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.sure_bt).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(ask.isShowing());
		assertEquals(0, downloading.getAdapter().getCount());
		assertFalse(GlobalApplication.downloadHelper.getTaskList().contains(paused));
		assertFalse(file(paused).exists());
		assertEquals(1, stored().size());
		assertTrue(file(finished).exists());
	}

	@Test
	public void finishedDownloadsAreDeletedInEditModeBySelection() throws Exception {
		// the boot's background service listens for the screen's delete broadcast
		Robolectric.buildService(DownloadChangeService.class).create();
		DownloadManagerActivity screen = open();
		screen.findViewById(R.id.home_new_strategy_rl).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView completed = list(screen, 1);
		assertEquals(1, completed.getAdapter().getCount());
		assertEquals("三国志", name(completed, 0));
		View edit = screen.findViewById(R.id.right_btn);
		assertTrue(edit.isShown());

		edit.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View select = completed.getChildAt(0).findViewById(R.id.select_cb);
		assertTrue(select.isShown());
		View delete = ((View) completed.getParent()).findViewById(R.id.game_delete_down_rl);
		delete.performClick(); // nothing picked yet
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(file(finished).exists());

		select.performClick();
		delete.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, completed.getAdapter().getCount());
		assertFalse(edit.isShown());
		assertFalse(DownloadManagerActivity.isEditMode);
		assertFalse(GlobalApplication.downloadHelper.getTaskList().contains(finished));
		assertFalse(file(finished).exists());
		assertEquals(1, stored().size());
		assertTrue(file(paused).exists());
	}
}
