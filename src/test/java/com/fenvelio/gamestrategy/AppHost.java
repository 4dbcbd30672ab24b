package com.fenvelio.gamestrategy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.UserCourseActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.lorbenix.jni.service.impl.JniBroadcastSender;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StandInServer;

/**
 * Plays the Android host for the app under Robolectric: points the app at a stand-in server,
 * creates and starts the services it asks for, and creates the activities it starts.
 */
public class AppHost {
	public final StandInServer server;
	/** The services created so far, by class name: a second start of one reaches the same instance. */
	public final Map<String, ServiceController<?>> services = new LinkedHashMap<String, ServiceController<?>>();
	private int startId;

	public AppHost(File answers) throws IOException {
		server = new StandInServer(answers);
		String url = "http://127.0.0.1:" + server.start();
		IApiUrl.WANKE = IApiUrl.LAI67 = IApiUrl.IP = IApiUrl.SNS_HOST = IApiUrl.URL_CHECK = url;
		IApiUrl.URL_BASE = IApiUrl.URL_VOICE = IApiUrl.URL_TOKEND = url;
		IApiUrl.URL_IM = IApiUrl.URL_VS = IApiUrl.MQTT_HOST = "127.0.0.1";
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Creates (once) and starts every service the app has asked for so far; returns their simple names. */
	public List<String> startServices() throws Exception {
		List<String> names = new ArrayList<String>();
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null;) {
			String name = i.getComponent().getClassName();
			ServiceController<?> s = services.get(name);
			if (s == null) {
				s = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create();
				services.put(name, s);
			}
			s.withIntent(i).startCommand(0, ++startId);
			names.add(name.substring(name.lastIndexOf('.') + 1));
		}
		return names;
	}

	/** Starts the services the app has asked for (DataService starts the app scan) and waits until the scan has ended. */
	public void startServicesAndAwaitScan() throws Exception {
		startServices();
		for (long end = System.currentTimeMillis() + 10000; !GlobalApplication.appScanFinished
				&& System.currentTimeMillis() < end;) {
			idleFor(20);
		}
		if (!GlobalApplication.appScanFinished) {
			throw new AssertionError("the app scan never ended");
		}
	}

	/** Installs an app of the given package and label in the host's package manager. */
	public static void install(String pkg, String label) {
		PackageInfo app = new PackageInfo();
		app.packageName = pkg;
		app.applicationInfo = new ApplicationInfo();
		app.applicationInfo.packageName = pkg;
		app.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(app);
	}

	/**
	 * Starts the IM services the app starts at boot, as a signed-in session has them, and waits until the core's
	 * upcalls reach this application. DownloadChangeService (whose receiver stores incoming messages) is asked for
	 * once per process, so a later test's application asks for it here.
	 */
	public void startIm(Application app) throws Exception {
		if (!startServices().contains("DownloadChangeService")) {
			app.startService(new Intent(app, DownloadChangeService.class));
			startServices();
		}
		// LoginService hands the core's upcalls the application from its start-up timer
		Field context = JniBroadcastSender.class.getDeclaredField("m_context");
		context.setAccessible(true);
		for (int i = 0; i < 250 && context.get(null) != app; i++) {
			Thread.sleep(20);
		}
		if (context.get(null) != app) {
			throw new AssertionError("the IM core's upcalls never reached the application");
		}
	}

	/** Runs posted work until the app starts an activity or the time runs out (requests run on real threads). */
	public static Intent awaitActivity(long millis) throws InterruptedException {
		return awaitStart(false, millis);
	}

	/** Runs posted work until the app starts a service or the time runs out. */
	public static Intent awaitService(long millis) throws InterruptedException {
		return awaitStart(true, millis);
	}

	private static Intent awaitStart(boolean service, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = service ? shadowOf(app()).peekNextStartedService() : shadowOf(app()).peekNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Runs posted work until the stand-in server has been asked for every path or the time runs out. */
	public boolean awaitRequests(long millis, String... paths) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (server.requested.containsAll(Arrays.asList(paths))) {
				return true;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Runs posted work for a while, so that requests running on real threads can answer. */
	public static void idleFor(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Opens the manifest's LAUNCHER activity as the launcher would. */
	public static Activity launch() throws Exception {
		Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
				.setup().get();
	}

	/** The guide's last page, the one showing the login, register and start buttons. */
	public static View lastGuidePage(UserCourseActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.user_course_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.course_buttons_ll).getVisibility() == View.VISIBLE) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("the guide shows no last page");
	}

	/** Creates, starts and resumes the next activity the app has started. */
	public static <A extends Activity> A next(Class<A> expected) {
		Intent i = shadowOf(app()).getNextStartedActivity();
		if (i == null || !expected.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + i);
		}
		return Robolectric.buildActivity(expected, i).setup().get();
	}

	/** The windows added to the system's WindowManager (the floating views), in order. */
	public static List<View> windows() {
		WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	/** The windows of a type. */
	public static <V extends View> List<V> windows(Class<V> type) {
		List<V> found = new ArrayList<V>();
		for (View v : windows()) {
			if (type.isInstance(v)) {
				found.add(type.cast(v));
			}
		}
		return found;
	}

	/** The one window of a type. */
	public static <V extends View> V window(Class<V> type) {
		List<V> found = windows(type);
		if (found.size() != 1) {
			throw new AssertionError(found.size() + " " + type.getSimpleName() + " windows shown, expected 1");
		}
		return found.get(0);
	}

	/** Clicks as a person does, then sizes the animations of the windows it opened. */
	public static void click(View v) {
		v.performClick();
		sizeWindowAnimations();
	}

	/**
	 * Sizes the windows' slide-in animations before the looper runs them: Robolectric's animation
	 * runner sizes them from the parent, which for a window's root is no view.
	 */
	public static void sizeWindowAnimations() {
		for (View w : windows()) {
			if (w.getAnimation() != null && !w.getAnimation().isInitialized()) {
				w.getAnimation().initialize(w.getWidth(), w.getHeight(), w.getWidth(), w.getHeight());
			}
		}
	}

	public void stop() {
		// requests still running are answered in this test, not in the next one's set-up
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		try {
			for (int i = 0; i < 250 && tasks.getActiveCount() > 0; i++) {
				idleFor(20);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (ServiceController<?> s : services.values()) {
			s.destroy();
		}
		server.stop();
	}
}
