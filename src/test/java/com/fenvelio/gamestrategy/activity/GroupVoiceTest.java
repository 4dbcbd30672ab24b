package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.fenvelio.gamestrategy.AppStores;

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
 * A group's voice chat as the group chat's voice button starts it: the meeting asked of the IM core, the
 * conference's call in from its number taken as the group's session, and the hang-up ending it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVoiceTest {
	private static final String ME = "1001";
	private static final String CONF = "8800123";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Application app;
	private AppHost host;
	private ActivityController<GroupVoiceChatActivity> controller;
	private GroupVoiceChatActivity voice;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		AppStores.reset(app);
		AppStores.resetWindows();
		host = new AppHost(tmp.newFolder());
		AppStores.signIn(ME);
		// the SIP singletons outlive Robolectric's per-test application; the IM login registers the number
		AppStores.resetSip();
		assertEquals(1, TelephoneTool.getInstance().register(ME, "pw", "127.0.0.1", "5060", app, 0, false, false));
		host.startIm(app); // its service takes the calls coming in
	}

	@After
	public void tearDown() throws Exception {
		TelephoneTool.getInstance().hangUp(GroupVoiceChatActivity.callSessionId);
		GroupVoiceChatActivity.isInCall = false;
		TelephoneCallActivity.activityVisible = false;
		GroupVoiceChatActivity.confAccountNumber = null;
		GroupVoiceChatActivity.callSessionId = 0;
		TelephoneTool.getInstance().unRegisterSIP();
		host.stop();
	}

	/** As the group chat's voice button starts it. */
	private void open(String configId) {
		Intent i = new Intent(app, GroupVoiceChatActivity.class);
		i.putExtra("confaccnum", CONF);
		i.putExtra("configId", configId);
		i.putExtra("groupId", "g7");
		i.putExtra("intoGameType", "list");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("type", GroupVoiceChatActivity.TYPE_CREATE);
		controller = Robolectric.buildActivity(GroupVoiceChatActivity.class, i).setup();
		voice = controller.get();
	}

	private void awaitFinish() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 5000; !voice.isFinishing() && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertTrue(voice.isFinishing());
		controller.destroy();
	}

	@Test
	public void theConferenceCallingInIsTakenAsTheGroupsSessionAndHangingUpReleasesItAndFinishes() throws Exception {
		open("cfg-1");
		assertTrue(GroupVoiceChatActivity.isInCall);
		assertEquals("g7", GroupVoiceChatActivity.groupId);

		// the conference server's INVITE from the group's conference number
		long session = NgnAVSession.takeIncomingSession(null, NgnMediaType.Audio, "sip:" + CONF + "@127.0.0.1").getId();
		AppHost.idleFor(200);

		assertEquals(session, GroupVoiceChatActivity.callSessionId);
		assertTrue(NgnAVSession.getSession(session).isConnected()); // taken without a ring

		voice.findViewById(R.id.open_btn).performClick();
		awaitFinish();

		assertNull(NgnAVSession.getSession(session)); // ended and released
		assertFalse(GroupVoiceChatActivity.isInCall);
		assertEquals("", GroupVoiceChatActivity.groupId);
	}

	@Test
	public void aGroupWithoutAConferenceIdEndsAtOnceWithoutAMeeting() throws Exception {
		open("");
		awaitFinish();
		assertFalse(GroupVoiceChatActivity.isInCall);
		assertFalse(TelephoneCallActivity.activityVisible);
		assertEquals("", GroupVoiceChatActivity.groupId);
	}
}
