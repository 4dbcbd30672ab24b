package org.fenvavia.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import com.lorbenix.loginTool.ServerRedirect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenvavia.ngn.NgnEngine;
import org.fenvavia.ngn.events.NgnEventArgs;
import org.fenvavia.ngn.events.NgnRegistrationEventArgs;
import org.fenvavia.ngn.events.NgnStackEventArgs;
import org.fenvavia.ngn.services.INgnConfigurationService;
import org.fenvavia.ngn.utils.NgnConfigurationEntry;
import org.fenvavia.tinyWRAP.tdav_codec_id_t;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SIP registration through TelephoneTool, over the SIP engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TelephoneToolTest {
	private static final String HOST = "127.0.0.1";

	private Application app;
	private TelephoneTool tool;
	private final List<Integer> results = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		// the singletons outlive Robolectric's per-test application
		clearStatic(TelephoneTool.class, "callTool");
		clearStatic(NgnEngine.class, "sInstance");
		app = RuntimeEnvironment.getApplication();
		tool = TelephoneTool.getInstance();
		tool.setRegisterInterface(new TelephoneTool.RegisterInterface() {
			@Override
			public void getRegisterResult(int nResult) {
				results.add(nResult);
			}
		});
	}

	@After
	public void tearDown() {
		tool.unRegisterSIP();
	}

	private static void clearStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int register() {
		return tool.register("1001", "pw", HOST, "5060", app, 0, false, false);
	}

	private void sendEvent(String action, Parcelable event) {
		Intent intent = new Intent(action);
		intent.putExtra(NgnEventArgs.EXTRA_EMBEDDED, event);
		app.sendBroadcast(intent);
		idle();
	}

	@Test
	public void registerRefusesMissingAccountPasswordServerPortContextOrExpiry() {
		assertEquals(-1, tool.register("", "pw", HOST, "5060", app, 0, false, false));
		assertEquals(-2, tool.register("1001", null, HOST, "5060", app, 0, false, false));
		assertEquals(-3, tool.register("1001", "pw", "", "5060", app, 0, false, false));
		assertEquals(-4, tool.register("1001", "pw", HOST, null, app, 0, false, false));
		assertEquals(-5, tool.register("1001", "pw", HOST, "5060", null, 0, false, false));
		assertEquals(-6, tool.register("1001", "pw", HOST, "5060", app, -1, false, false));
		assertEquals(-1, tool.register(null, app, HOST, "5060", false, false));
		assertEquals(-5, tool.register("1001", null, HOST, "5060", false, false));

		assertFalse(tool.isRegisterd());
		assertEquals("", tool.getRegedAddr());
		assertEquals(-1, tool.MakeCall("2002", 2));
	}

	@Test
	public void registerConfiguresTheAccountAndRegistersOnce() {
		assertEquals(1, register());

		assertTrue(tool.isRegisterd());
		INgnConfigurationService config = NgnEngine.getInstance().getConfigurationService();
		assertEquals("1001", config.getString(NgnConfigurationEntry.IDENTITY_IMPI, null));
		assertEquals("pw", config.getString(NgnConfigurationEntry.IDENTITY_PASSWORD, null));
		assertEquals("sip:1001@" + HOST, config.getString(NgnConfigurationEntry.IDENTITY_IMPU, null));
		assertEquals("sip:" + HOST + ":5060", config.getString(NgnConfigurationEntry.NETWORK_REALM, null));
		assertEquals(5060, config.getInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, 0));
		assertEquals(HOST + ":5060", tool.getRegedAddr());
		assertEquals(-7, register());
	}

	@Test
	public void registerKeepsAnAudioCodecEnabled() {
		int pcma = tdav_codec_id_t.tdav_codec_id_pcma.swigValue();
		int g729 = tdav_codec_id_t.tdav_codec_id_g729ab.swigValue();
		int video = 0x10000;
		assertEquals(1, tool.setCodecs(video));
		register();
		assertEquals(video | pcma, tool.getCodecs());

		tool.unRegisterSIP();
		tool.setCodecs(video | g729);
		assertEquals(1, register());
		assertEquals(video | g729, tool.getCodecs());
	}

	@Test
	public void registrationEventsReachTheAppCallback() {
		register();
		idle();
		results.clear();

		sendEvent(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT,
				new NgnRegistrationEventArgs(NgnRegistrationEventArgs.EventType.REGISTRATION_OK, ""));
		sendEvent(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT,
				new NgnRegistrationEventArgs(NgnRegistrationEventArgs.EventType.REGISTRATION_NOK, ""));
		sendEvent(NgnRegistrationEventArgs.ACTION_REGISTRATION_EVENT,
				new NgnRegistrationEventArgs(NgnRegistrationEventArgs.EventType.UNREGISTRATION_OK, ""));

		assertEquals(Arrays.asList(1, -1), results);
	}

	@Test
	public void stoppedStackIsRestartedAndRegisteredAgain() {
		register();
		NgnEngine.getInstance().getSipService().stopStack();
		assertFalse(tool.isRegisterd());

		sendEvent(NgnStackEventArgs.ACTION_STACK_EVENT,
				new NgnStackEventArgs(NgnStackEventArgs.EventType.STOP_OK, ""));

		assertTrue(tool.isRegisterd());
	}

	@Test
	public void redirectAnswerRegistersAtTheGivenServerOrReportsFailure() {
		register();
		tool.unRegisterSIP();
		idle();
		results.clear();
		ServerRedirect redirect = new ServerRedirect(null, null, 0, "1001", ServerRedirect.REDIST_TYPE_VS, 0, "");

		Message answer = tool.mHandlReDist.obtainMessage(ServerRedirect.MSG_WHAT_REDIST,
				redirect.new ServiceAddr(0, "127.0.0.2", "5070", ServerRedirect.REDIST_TYPE_VS, ""));
		tool.mHandlReDist.handleMessage(answer);
		assertTrue(tool.isRegisterd());
		assertEquals("127.0.0.2:5070", tool.getRegedAddr());
		assertEquals(5070, NgnEngine.getInstance().getConfigurationService()
				.getInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, 0));

		tool.mHandlReDist.handleMessage(tool.mHandlReDist.obtainMessage(ServerRedirect.MSG_WHAT_REDIST,
				redirect.new ServiceAddr(ServerRedirect.ERR_TIMEOUT, "", "", ServerRedirect.REDIST_TYPE_VS, "")));
		tool.mHandlReDist.handleMessage(tool.mHandlReDist.obtainMessage(TelephoneTool.MSG_WHAT_LOGIN_TIMEOUT));
		assertEquals(Arrays.asList(-10, -11), results);
	}
}
