package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.AppHost;
import com.lorbenix.ft.FtManager;
import com.lorbenix.ft.FtParam;
import com.lorbenix.jni.service.impl.JniFunction;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Answer files for the stand-in server, and what the screens show. */
public final class Screens {

	/** An answer of status 200 around the given body. */
	static String ok(String body) {
		return "{\"head\":{\"st\":200,\"msg\":\"ok\"},\"body\":" + body + "}";
	}

	/** Writes the stand-in server's answer to path into folder. */
	static void answer(File folder, String path, String json) throws IOException {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes("UTF-8"));
	}

	/** The texts of the shown text views under root, in layout order. */
	public static List<String> shown(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	/** Runs posted work until root shows every text or the time runs out; returns what it shows then. */
	static List<String> awaitShown(View root, long millis, String... wanted) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		List<String> texts;
		do {
			AppHost.idleFor(20);
			texts = shown(root);
		} while (!texts.containsAll(Arrays.asList(wanted)) && System.currentTimeMillis() < end);
		return texts;
	}

	/** Whether the view shows, more than a pixel wide and high. */
	public static boolean seen(View v) {
		return v.isShown() && v.getWidth() > 1 && v.getHeight() > 1;
	}

	/** Runs posted work until list shows a row or the time runs out, and returns the first row. */
	public static View firstRow(ListView list) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; list.getChildCount() == 0 && System.currentTimeMillis() < end;) {
			AppHost.idleFor(20);
		}
		assertTrue("the list shows no row", list.getChildCount() > 0);
		return list.getChildAt(0);
	}

	/** The window of the given class that the app has added to the window manager. */
	static <V extends View> V window(Class<V> type) {
		Application app = RuntimeEnvironment.getApplication();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (type.isInstance(v)) {
				return type.cast(v);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " window");
	}

	/** The first view of the given class under root. */
	public static <V extends View> V find(View root, Class<V> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types the text into a chat screen and taps its send button. */
	static void send(Activity chat, String text) {
		((EditText) chat.findViewById(R.id.message_edit_text)).setText(text);
		chat.findViewById(R.id.send_msg_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text handed to the core (the stand-in core keeps none; FtManager records each send). */
	static FtParam sentText(String text) {
		List<FtParam> all = FtManager.getInstance().ftGetFInfoAll();
		for (int i = 0; all != null && i < all.size(); i++) {
			if (text.equals(all.get(i).getFPath()) && all.get(i).getSFlag() == 1) {
				return all.get(i);
			}
		}
		throw new AssertionError("nothing sent with text " + text);
	}

	/** The core's upcall for a message-package event (module 3). */
	static void coreSays(String data) {
		new JniFunction().notifyUI("3_" + data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of a chat screen's rows, as its adapter binds them. */
	static List<String> chatRows(Activity chat) {
		ListView list = (ListView) chat.findViewById(R.id.message_list_view);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collectBound(list.getAdapter().getView(i, null, list), texts);
		}
		return texts;
	}

	private static void collectBound(View v, List<String> texts) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectBound(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}

	private static void collect(View v, List<String> texts) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), texts);
			}
		}
	}
}
