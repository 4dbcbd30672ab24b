package com.fenvelio.gamestrategy.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvelio.gamestrategy.config.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Delivery and removal of NotifyCenter's listeners. */
@RunWith(RobolectricTestRunner.class)
public class NotifyCenterTest {
	private static final String TIME = NotifyConstant.CALL_PHONE_TIME;
	private static final String LOGOUT = NotifyConstant.NOTIFY_LOGOUT;

	private final NotifyCenter center = NotifyCenter.getInstance();

	/** Records each event it is told, with whether it was told on the main thread. */
	static class Recorder implements INotify {
		final List<String> got = new ArrayList<String>();
		final List<Object> data = new ArrayList<Object>();
		boolean allOnMain = true;

		@Override
		public synchronized void notify(String key, Object value) {
			got.add(key);
			data.add(value);
			allOnMain &= Looper.myLooper() == Looper.getMainLooper();
		}

		synchronized int size() {
			return got.size();
		}
	}

	private final Recorder a = new Recorder();
	private final Recorder b = new Recorder();

	@After
	public void tearDown() {
		GlobalApplication.stopCallTimer();
		for (String key : new String[] { TIME, LOGOUT }) {
			center.unregister(key, a);
			center.unregister(key, b);
		}
	}

	@Test
	public void postsReachTheListenersOfTheirEventOnceAndOnTheMainThread() throws Exception {
		center.register(TIME, a);
		center.register(TIME, a);
		center.register(LOGOUT, b);

		center.post(TIME, "x"); // on the main thread: told at once
		assertEquals(1, a.size());
		assertEquals("x", a.data.get(0));
		assertEquals(0, b.size());

		// the call timer posts the elapsed seconds from its own thread
		GlobalApplication.callPhoneTime = 0;
		GlobalApplication.startCallTimer();
		for (int i = 0; i < 100 && a.size() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		GlobalApplication.stopCallTimer();
		assertTrue(a.size() >= 2);
		assertEquals(TIME, a.got.get(1));
		assertEquals(1, a.data.get(1));
		assertTrue(a.allOnMain);
		assertEquals(0, b.size());
	}

	@Test
	public void unregisteredListenerIsToldNothing() throws Exception {
		center.register(LOGOUT, a);
		center.register(LOGOUT, b);
		center.unregister(LOGOUT, a);

		center.post(LOGOUT, null);
		assertEquals(0, a.size());
		assertEquals(1, b.size());

		// a post from another thread waits for the main looper: removed by then, b is not told
		Thread poster = new Thread(new Runnable() {
			@Override
			public void run() {
				center.post(LOGOUT, null);
			}
		});
		poster.start();
		poster.join();
		center.unregister(LOGOUT, b);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, b.size());
		assertEquals(0, a.size());
	}
}
