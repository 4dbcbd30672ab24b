package com.lorbenix.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lorbenix.ft.FtManager.FtState;
import com.lorbenix.ft.FtParam.FtBusType;
import com.lorbenix.ft.FtParam.FtFileType;
import com.lorbenix.jni.service.impl.JniBroadcastSender;
import com.lorbenix.jni.service.impl.JniFunction;
import com.lorbenix.jni.service.impl.JniParam;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The file and text transfer rules of FtManager, over the native stand-in (answers 0, no local ports). */
@RunWith(RobolectricTestRunner.class)
public class FtManagerTest {
	private static final String ME = "1001";
	private static final String[] TO = { "2002" };
	private static final int ALL = FtFileType.FT_FT_MESSAGE.value() | FtFileType.FT_FT_AUDIO.value()
			| FtFileType.FT_FT_PICTURE.value();

	private Application app;
	private FtManager manager;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		newManager();
	}

	/** A fresh manager as after a restart of the app: the singleton outlives Robolectric's per-test application. */
	private void newManager() throws Exception {
		Field f = FtManager.class.getDeclaredField("mFtInstance");
		f.setAccessible(true);
		f.set(null, null);
		FtManager.setAutoRecvNewFile(false);
		FtManager.setContext(app);
		FtManager.setMyNumber(ME);
		manager = FtManager.getInstance();
	}

	private static String noticeJson(String id, String name, FtFileType type, FtBusType bus, String group) {
		return "{\"uuid\":\"" + id + "\",\"filename\":\"" + name + "\",\"filesize\":2048,\"filetype\":\""
				+ type.value() + "\",\"sender\":\"2002\",\"receiver\":\"" + ME + "\",\"bustype\":\"" + bus.value()
				+ "\",\"groupid\":\"" + group + "\"}";
	}

	private static JniParam notice(String id, String name, FtFileType type, FtBusType bus, String group) {
		return new JniParam(17, 0, noticeJson(id, name, type, bus, group), 0);
	}

	private Intent lastBroadcast(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--) {
			if (action.equals(sent.get(i).getAction())) {
				return sent.get(i);
			}
		}
		return null;
	}

	private static Set<String> ids(List<FtParam> list) {
		Set<String> ids = new HashSet<String>();
		for (FtParam p : list) {
			ids.add(p.getID());
		}
		return ids;
	}

	private static Set<String> set(String... ids) {
		return new HashSet<String>(Arrays.asList(ids));
	}

	private void networkOff() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void coreNewFileNoticeReachesTheManagerThroughFtService() {
		ServiceController<FtService> service = Robolectric.buildService(FtService.class).create();
		JniBroadcastSender.setContext(app);
		try {
			new JniFunction().notifyUI("3_17_0_" + noticeJson("f1", "a.jpg", FtFileType.FT_FT_PICTURE,
					FtBusType.FT_BT_121, ""));
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			JniBroadcastSender.setContext(null);
			service.destroy();
		}

		FtParam entry = FtManager.getInstance().ftGetFInfoByTransID("f1");
		assertNotNull(entry);
		assertEquals(FtState.FT_S_NEON, entry.getState());
		assertEquals("a.jpg", entry.getFName());
		assertEquals(2048, entry.getFLen());
		assertEquals(0, entry.getSFlag());
		FtEventNewNtfArgs event = lastBroadcast(FtEventNewNtfArgs.ACTION_EVENT_NEW_NTF_ARGS)
				.getParcelableExtra(FtEventNewNtfArgs.FT_EVENT_ARGS);
		assertEquals("f1", event.getID());
		assertEquals("a.jpg", event.getFileName());
		assertEquals(set("f1"), ids(new FtDbManager(app).readFromFtDbByUserID(ME)));
	}

	@Test
	public void fileNoticeRejectsPathNamesAndRepeatsButReReceivesUnfinishedHistory() throws Exception {
		assertEquals(FtManager.FTE_MSG_FROMATE, manager.ftProcNewFileNtf(
				notice("bad", "../a.jpg", FtFileType.FT_FT_PICTURE, FtBusType.FT_BT_121, "")));
		assertNull(manager.ftGetFInfoByTransID("bad"));
		JniParam f1 = notice("f1", "a.jpg", FtFileType.FT_FT_PICTURE, FtBusType.FT_BT_121, "");
		assertEquals(0, manager.ftProcNewFileNtf(f1));
		assertEquals(FtManager.FTE_MSG_FROMATE, manager.ftProcNewFileNtf(f1));

		// after a restart the unfinished transfer comes back from history, ended
		newManager();
		assertEquals(FtState.FT_S_END, manager.ftGetFInfoByTransID("f1").getState());
		// a repeated notice receives it again, asked of the core from its local port
		assertEquals(0, manager.ftProcNewFileNtf(f1));
		assertEquals(FtState.FT_S_START, manager.ftGetFInfoByTransID("f1").getState());
		assertEquals("21000", manager.ftGetFInfoByTransID("f1").getLocalPort());
	}

	@Test
	public void downloadChecksIdEntryStateAndNetwork() throws Exception {
		manager.ftProcNewFileNtf(notice("f1", "a.jpg", FtFileType.FT_FT_PICTURE, FtBusType.FT_BT_121, ""));
		String text = manager.ftTextSend("zz-pending-text", TO, FtBusType.FT_BT_121, null);

		assertEquals(FtManager.FTE_IN_PARAM, manager.ftFileDownload(null, ""));
		assertEquals(FtManager.FTE_FILE_ERR, manager.ftFileDownload(null, "nobody"));
		assertEquals(FtManager.FTE_STATE_ERR, manager.ftFileDownload(null, text));
		assertNull(lastBroadcast(FtService.FTLIB_RESTART));

		// an announced file passes every check; a plain file in the way of the folder gives way
		File dir = new File(app.getCacheDir(), "dl");
		assertTrue(dir.createNewFile());
		assertEquals(0, manager.ftFileDownload(dir.getPath(), "f1"));
		assertTrue(dir.isDirectory());
		assertEquals(FtState.FT_S_START, manager.ftGetFInfoByTransID("f1").getState());
		assertNull(lastBroadcast(FtService.FTLIB_RESTART));

		networkOff();
		assertEquals(FtManager.FTE_NETWORK_ERR, manager.ftFileDownload(null, "nobody"));
	}

	@Test
	public void cancelStopsOnlyPendingOrRunningTransfers() {
		manager.ftProcNewFileNtf(notice("f1", "a.jpg", FtFileType.FT_FT_PICTURE, FtBusType.FT_BT_121, ""));
		String text = manager.ftTextSend("zz-cancelled-text", TO, FtBusType.FT_BT_121, null);

		assertEquals(FtManager.FTE_IN_PARAM, manager.ftFileTransCancel(""));
		assertEquals(FtManager.FTE_OBJ_NOT_FOUND, manager.ftFileTransCancel("nobody"));
		assertEquals(FtManager.FTE_STATE_ERR, manager.ftFileTransCancel("f1"));
		assertEquals(0, manager.ftFileTransCancel(text));
		assertEquals(FtState.FT_S_END, manager.ftGetFInfoByTransID(text).getState());
		assertEquals(FtManager.FTE_STATE_ERR, manager.ftFileTransCancel(text));
	}

	@Test
	public void uploadAndReUploadCheckParametersFileAndLocalPorts() throws Exception {
		File file = new File(app.getCacheDir(), "a.jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[16]);
		out.close();
		String path = file.getPath();
		FtFileType pic = FtFileType.FT_FT_PICTURE;
		FtBusType one = FtBusType.FT_BT_121;

		assertEquals("-1", manager.ftFileUpload(null, pic, TO, one, null, null));
		assertEquals("-1", manager.ftFileUpload(path, pic, new String[0], one, null, null));
		assertEquals("-2", manager.ftFileUpload(path + ".gone", pic, TO, one, null, null));
		assertEquals("-2", manager.ftFileUpload(app.getCacheDir().getPath(), pic, TO, one, null, null));
		assertNull(lastBroadcast(FtService.FTLIB_RESTART));
		// a real file is handed on to the core from its local port
		FtParam sent = manager.ftGetFInfoByTransID(manager.ftFileUpload(path, pic, TO, one, null, null));
		assertEquals(FtState.FT_S_START, sent.getState());
		assertEquals("21000", sent.getLocalPort());
		assertNull(lastBroadcast(FtService.FTLIB_RESTART));

		assertEquals(FtManager.FTE_IN_PARAM, manager.ftFileReUpload(""));
		assertEquals(FtManager.FTE_FILE_ERR, manager.ftFileReUpload("nobody"));
		assertEquals(0, manager.ftFileReUpload(sent.getID()));

		networkOff();
		assertEquals("-3", manager.ftFileUpload(path + ".gone", pic, TO, one, null, null));
		assertEquals(FtManager.FTE_NETWORK_ERR, manager.ftFileReUpload("nobody"));
	}

	@Test
	public void textSendWaitsForTheResponseThatEndsIt() {
		assertEquals("-1", manager.ftTextSend("", TO, FtBusType.FT_BT_121, null));
		assertEquals("-1", manager.ftTextSend("hi", new String[0], FtBusType.FT_BT_121, null));

		String id = manager.ftTextSend("hi", new String[] { "2002", "", "2003" }, FtBusType.FT_BT_12N, null);
		FtParam text = manager.ftGetFInfoByTransID(id);
		assertEquals(FtState.FT_S_START, text.getState());
		assertEquals("2002,2003", text.getRecver());
		assertEquals("0", text.getGroupID());
		assertEquals("hi", text.getFPath());

		JniParam resp = new JniParam(2, 0, "{\"uuid\":\"" + id + "\"}", 0);
		assertEquals(0, manager.ftTextProcResp(resp));
		assertEquals(FtState.FT_S_END, text.getState());
		FtEventTextArgs event = lastBroadcast(FtEventTextArgs.ACTION_EVENT_TEXT_ARGS)
				.getParcelableExtra(FtEventTextArgs.FT_EVENT_ARGS);
		assertEquals(id, event.getID());
		assertEquals("hi", event.getContent());
		assertEquals(0, event.getErrCode());
		assertEquals(FtManager.FTE_STATE_ERR, manager.ftTextProcResp(resp));
	}

	@Test
	public void pendingTextTimesOutAfterTenSeconds() {
		String old = manager.ftTextSend("old", TO, FtBusType.FT_BT_121, null);
		String fresh = manager.ftTextSend("fresh", TO, FtBusType.FT_BT_121, null);
		manager.ftGetFInfoByTransID(old).setCmdExangeTime(new Date(System.currentTimeMillis() - 11000));

		manager.ftSendListTimeoutCheck();

		assertEquals(FtState.FT_S_END, manager.ftGetFInfoByTransID(old).getState());
		assertEquals(FtManager.FTE_TIMEOUT, manager.ftGetFInfoByTransID(old).getErrCode());
		assertEquals(FtState.FT_S_START, manager.ftGetFInfoByTransID(fresh).getState());
		FtEventTextArgs event = lastBroadcast(FtEventTextArgs.ACTION_EVENT_TEXT_ARGS)
				.getParcelableExtra(FtEventTextArgs.FT_EVENT_ARGS);
		assertEquals(old, event.getID());
		assertEquals(FtManager.FTE_TIMEOUT, event.getErrCode());
	}

	@Test
	public void lookupsAndDeletesSelectByTypeBusAndCluster() {
		assertNull(manager.ftGetFInfoByBtFt(FtBusType.FT_BT_CLU, ALL));
		String single = manager.ftTextSend("zz-single-text", TO, FtBusType.FT_BT_121, null);
		String group = manager.ftTextSend("zz-group-text", new String[] { "g1" }, FtBusType.FT_BT_CLU, null);
		manager.ftProcNewFileNtf(notice("audio", "a.amr", FtFileType.FT_FT_AUDIO, FtBusType.FT_BT_CLU, "g1"));
		manager.ftProcNewFileNtf(notice("pic", "p.jpg", FtFileType.FT_FT_PICTURE, FtBusType.FT_BT_121, ""));

		assertEquals(set(group, "audio"), ids(manager.ftGetFInfoByBtFt(FtBusType.FT_BT_CLU, ALL)));
		assertEquals(set(group), ids(manager.ftGetFInfoByBtFt(FtBusType.FT_BT_CLU, FtFileType.FT_FT_MESSAGE.value())));
		assertEquals(set("audio", "pic"), ids(manager.ftGetFInfoByFileType(
				FtFileType.FT_FT_AUDIO.value() | FtFileType.FT_FT_PICTURE.value())));
		assertEquals(set(group, "audio"), ids(manager.ftGetFInfoByCluID(ALL, "g1")));

		manager.ftDelRecordByCluID("g1");
		assertEquals(set(single, "pic"), ids(manager.ftGetFInfoAll()));
		manager.ftDelRecordByType(FtFileType.FT_FT_MESSAGE, FtBusType.FT_BT_121);
		assertEquals(set("pic"), ids(manager.ftGetFInfoAll()));
		assertEquals(set("pic"), ids(new FtDbManager(app).readFromFtDbByUserID(ME)));
	}
}
