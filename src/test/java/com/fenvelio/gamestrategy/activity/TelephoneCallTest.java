package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;
import com.fenvelio.gamestrategy.bean.message.ChatMessage;
import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.windowmanger.SpeakWindowManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.fenvavia.call.TelephoneTool;
import org.fenvavia.ngn.media.NgnMediaType;
import org.fenvavia.ngn.sip.NgnAVSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A voice call to a friend, started from the friend's chat: the SIP session made over the engine stand-in, the
 * answer starting the call timer, and the hang-up ending the session and leaving the call in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class TelephoneCallTest {
	private static final String ME = "1001";
	private static final String PEER = "2002";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private AppHost host;
	private File answers;
	private ActivityController<TelephoneCallActivity> controller;
	private TelephoneCallActivity call;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		AppStores.resetWindows();
		host = new AppHost(answers = tmp.newFolder());
		AppStores.signIn(ME);
		// the SIP singletons outlive Robolectric's per-test application; the IM login registers the number
		AppStores.resetSip();
		assertEquals(1, TelephoneTool.getInstance().register(ME, "pw", "127.0.0.1", "5060", app, 0, false, false));

		// the friend's chat, its call button
		Intent open = new Intent(app, ChatDetailListActivity.class);
		open.putExtra("TARGET_ID", PEER);
		open.putExtra("TARGET_PHOTO", "");
		open.putExtra("TARGET_NAME", "阿安");
		Robolectric.buildActivity(ChatDetailListActivity.class, open).setup().get()
				.findViewById(R.id.sub_option_iv).performClick();
		open(shadowOf(app).getNextStartedActivity());
	}

	private void open(Intent intent) {
		assertEquals(TelephoneCallActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(TelephoneCallActivity.class, intent).setup();
		call = controller.get();
	}

	/**
	 * The call's hidden floating window (made by the chat's call button or an incoming call) stays a listener of
	 * the process-wide notify center: nothing in the app unregisters it, so later posts would reach it.
	 */
	private static void forgetCallWindow() throws Exception {
		Field window = SpeakWindowManager.class.getDeclaredField("singleVoiceView");
		window.setAccessible(true);
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CALL_PHONE_TIME",
				(INotify) window.get(null));
	}

	@After
	public void tearDown() throws Exception {
		forgetCallWindow();
		TelephoneTool.getInstance().hangUp(TelephoneCallActivity.sessionId);
		GlobalApplication.stopCallTimer();
		TelephoneCallActivity.activityVisible = false;
		TelephoneTool.getInstance().unRegisterSIP();
		host.stop();
	}

	/** The texts the call screen shows: its title, the caller and the buttons of its state. */
	private List<String> shown() {
		return Screens.shown(call.getWindow().getDecorView());
	}

	private String title() {
		return ((TextView) call.findViewById(R.id.title_center_tv)).getText().toString();
	}

	private List<ChatMessage> records() {
		return ChatMessageDao.getInstance(app).getChatMessages(ME, PEER, "4");
	}

	private void awaitFinish() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !call.isFinishing() && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertTrue(call.isFinishing());
		controller.destroy(); // as the system does with a finished screen
	}

	@Test
	public void outgoingCallRingsIsAnsweredTimedAndHungUpIntoTheChat() throws Exception {
		long session = TelephoneCallActivity.sessionId;
		assertTrue("no SIP session made: " + session, session > 0);
		assertTrue(NgnAVSession.getSession(session).isActive());
		assertTrue(NgnAVSession.getSession(session).getRemotePartyUri().startsWith("sip:" + PEER + "@127.0.0.1"));
		assertEquals(call.getString(R.string.call_out), title());
		assertEquals(Arrays.asList("去电", "阿安", "静音", "免提", "挂断"), shown());
		assertTrue(call.findViewById(R.id.open_btn).isShown()); // its 挂断
		assertTrue(TelephoneCallActivity.activityVisible);

		// the peer answers: the call timer starts, its first second shows and lets the screen be left
		app.sendBroadcast(new Intent("CALL_PHONE_ANSWER"));
		for (long end = System.currentTimeMillis() + 5000; !"00:01".equals(title()) && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertEquals("00:01", title());
		assertEquals(View.VISIBLE, call.findViewById(R.id.title_left_tv).getVisibility());
		assertEquals(Arrays.asList("00:01", "阿安", "静音", "免提", "挂断"), shown());

		// hung up from the in-call screen
		call.findViewById(R.id.open_btn).performClick();
		awaitFinish();

		assertNull(NgnAVSession.getSession(session)); // ended and released
		assertEquals(0, GlobalApplication.callPhoneTime);
		List<ChatMessage> rows = records();
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).getContent(), rows.get(0).getContent().matches("通话时长00:0[1-9]"));
		assertEquals("3", rows.get(0).getDataType());
		RecentConversation conversation = RecentConversationDao.getInstance(app).getConversations(ME).get(0);
		assertEquals(PEER, conversation.getTargetid());
		assertEquals("阿安", conversation.getShowname());
		assertEquals("[电话]" + rows.get(0).getContent(), conversation.getContent());
		assertEquals("", TelephoneCallActivity.phoneNumber);
	}

	@Test
	public void aCallNotAnsweredInAMinuteIsRefusedAndOneHungUpBeforeAnswerIsCancelled() throws Exception {
		long session = TelephoneCallActivity.sessionId;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertTrue(NgnAVSession.getSession(session).isActive());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		awaitFinish();
		assertNull(NgnAVSession.getSession(session));
		assertEquals("对方已拒绝", records().get(0).getContent());
		// a second end saves nothing more
		app.sendBroadcast(new Intent("CALL_PHONE_END").putExtra("state", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, records().size());

		// called again, hung up while it rings
		Intent again = new Intent(app, TelephoneCallActivity.class);
		again.putExtra("phoneNum", PEER);
		again.putExtra("name", "阿安");
		again.putExtra("photo", "");
		again.putExtra("type", TelephoneCallActivity.TYPE_OUT);
		open(again);
		session = TelephoneCallActivity.sessionId;
		assertTrue(NgnAVSession.getSession(session).isActive());
		call.findViewById(R.id.open_btn).performClick(); // its 挂断 while it rings
		awaitFinish();
		assertNull(NgnAVSession.getSession(session));
		assertEquals(2, records().size());
		assertEquals("已取消，点击重拨", records().get(1).getContent());
	}

	@Test
	public void anIncomingCallShowsTheCallerWithHangUpAndAnswerAndOnceAnsweredTheInCallButtons() throws Exception {
		call.findViewById(R.id.open_btn).performClick(); // the chat's call ended first: a second session is refused
		awaitFinish();
		forgetCallWindow();
		Screens.answer(answers, "api/v2/user/batchQueryUserInfo", Screens.ok("{\"userInfos\":[{\"id\":\"" + PEER
				+ "\",\"nickname\":\"阿安\"}]}"));
		host.startIm(app); // its service takes the calls coming in
		long session = NgnAVSession.takeIncomingSession(null, NgnMediaType.Audio, "sip:" + PEER + "@127.0.0.1").getId();
		AppHost.idleFor(100);
		open(shadowOf(app).getNextStartedActivity());
		assertEquals(session, TelephoneCallActivity.sessionId);
		assertEquals(Arrays.asList("来电", "阿安", "挂断", "接听"), Screens.awaitShown(call.getWindow().getDecorView(), 5000, "阿安"));
		assertTrue(call.findViewById(R.id.reject_btn).isShown());

		call.findViewById(R.id.answer_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(NgnAVSession.getSession(session).isConnected());
		List<String> inCall = shown(); // under the title (the call time)
		assertEquals(Arrays.asList("阿安", "静音", "免提", "挂断"), inCall.subList(1, inCall.size()));
		assertTrue(call.findViewById(R.id.open_btn).isShown());
	}
}
