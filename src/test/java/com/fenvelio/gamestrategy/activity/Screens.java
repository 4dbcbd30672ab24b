package com.fenvelio.gamestrategy.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvelio.gamestrategy.AppHost;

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
final class Screens {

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
	static List<String> shown(View root) {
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

	/** Runs posted work until list shows a row or the time runs out, and returns the first row. */
	static View firstRow(ListView list) throws InterruptedException {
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
