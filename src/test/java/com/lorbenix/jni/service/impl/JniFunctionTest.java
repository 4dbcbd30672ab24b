package com.lorbenix.jni.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native core's upcalls turned into the broadcasts the IM and file services listen for. */
@RunWith(RobolectricTestRunner.class)
public class JniFunctionTest {
	private Application app;
	private final List<Intent> received = new ArrayList<Intent>();
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			received.add(intent);
		}
	};

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		JniBroadcastSender.setContext(app);
		IntentFilter filter = new IntentFilter(JniFuncConst.ImPkgType.PKG_TYPE_MESSAGE.str());
		filter.addAction(JniFunction.REQ_TIMEOUT_EVENT);
		app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@After
	public void tearDown() {
		app.unregisterReceiver(receiver);
		JniBroadcastSender.setContext(null);
	}

	@Test
	public void notifyUiBroadcastsTheDataUnderThePackageTypeAction() {
		String data = "17_0_{\"uuid\":\"a_b\",\"filename\":\"x.jpg\"}_1_2_3";

		new JniFunction().notifyUI("3_" + data);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, received.size());
		Intent intent = received.get(0);
		assertEquals("PKG_TYPE_MESSAGE", intent.getAction());
		MyJniEventArgs args = intent.getParcelableExtra(MyJniEventArgs.MY_JNI_DATA);
		assertEquals(data, args.getmJniData());
		// what the services do next with it
		JniParam param = JniParam.pauseJniData2Param(args.getmJniData());
		assertEquals(17, param.getCmdType());
		assertEquals("{\"uuid\":\"a_b\",\"filename\":\"x.jpg\"}", param.getBody());
	}

	@Test
	public void notifyUiSendsNothingForEmptyOrUnsplittableDataOrWithoutContext() {
		JniFunction jni = new JniFunction();
		jni.notifyUI(null);
		jni.notifyUI("");
		jni.notifyUI("3{no separator}");
		JniBroadcastSender.setContext(null);
		jni.notifyUI("3_17_0_{}");
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(received.isEmpty());
	}

	@Test
	public void notifyTimeoutBroadcastsTheRequestData() {
		new JniFunction().notifyTimeout("2_5_42");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, received.size());
		assertEquals(JniFunction.REQ_TIMEOUT_EVENT, received.get(0).getAction());
		assertEquals("2_5_42", received.get(0).getStringExtra(JniFunction.REQ_TIMEOUT_DATA));
	}
}
