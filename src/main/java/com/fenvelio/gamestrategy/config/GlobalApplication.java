/*
 * Application subclass that sets up process-wide state at startup and keeps it in public static
 * fields that other classes read and write directly. Its static block loads three native libraries
 * when the class is initialized. onCreate then reads flag strings from resources, prepares the
 * data-access classes and preferences, and starts a series of services. It may also install crash
 * reporting, and it ends by allocating the shared package and id collections. startCallTimer and
 * stopCallTimer share the callTimerRunning flag, so at most one one-second CallTimeTask timer runs
 * at a time.
 */
package com.fenvelio.gamestrategy.config;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dz.guide.qmcs.R;
import com.lorbenix.ft.FtService;
import com.lorbenix.im.ImService;
import com.lorbenix.loginTool.LoginService;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.data.FavoriteDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.GameClockDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.data.GroupMemberDao;
import com.fenvelio.gamestrategy.data.CacheDao;
import com.fenvelio.gamestrategy.data.SpeakerDao;
import com.fenvelio.gamestrategy.data.SilentDownloadDao;
import com.fenvelio.gamestrategy.data.GuideDao;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.activity.BaseActivity;
import com.fenvelio.gamestrategy.alarm.AlarmHelper;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.UpdateInfo;
import com.fenvelio.gamestrategy.download.DownloadChangeService;
import com.fenvelio.gamestrategy.download.DownloadManager;
import com.fenvelio.gamestrategy.download.DownloadTask;
import com.fenvelio.gamestrategy.service.CheckService;
import com.fenvelio.gamestrategy.service.DataService;
import com.fenvelio.gamestrategy.task.AppScanManager;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.CrashHandler;
import com.fenvelio.gamestrategy.util.CrashSend;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.fenvavia.ngn.NgnApplication;

public class GlobalApplication extends NgnApplication {

	
	public static boolean isProduce;
	public static boolean isDebug;


	public static AlarmHelper alarmHelper;
	public static boolean rescanAll;
	public static String newGameVersion;

	/**
	 * A new Timer is built on every start because a cancelled Timer cannot schedule again.
	 * callTimer and callTimerRunning are only touched inside the two synchronized methods.
	 */
	private static Timer callTimer;
	public static int callPhoneTime = 0;
	private static boolean callTimerRunning;

	// 每秒累加通话时长并通知
	public static synchronized void startCallTimer() {

		// Repeated starts do nothing while a timer is active, so the count keeps running.
		if (!callTimerRunning) {

			TimerTask task = new CallTimeTask();
			callTimer = new Timer();
			// With delay 0, period 1000 ms and a fixed rate, the first run happens at once. The
			// count is 1 right after starting and n+1 after n seconds, and late runs are caught up
			// rather than skipped.
			callTimer.scheduleAtFixedRate(task, 0, 1000);

			callTimerRunning = true;
		}
	}

	public static synchronized void stopCallTimer() {

		if (callTimerRunning) {

			callTimer.cancel();
			callTimer.purge();

			callTimerRunning = false;
			// Reset after cancelling so the next call counts from zero; calling stop with no timer
			// running leaves the count as it is.
			callPhoneTime = 0;
		}
	}

	static {
		// Runs once at class initialization, before onCreate. If a library is missing, loadLibrary
		// throws UnsatisfiedLinkError and class initialization fails.
		BDebug.d("LoginService", "app加载so库");
		System.loadLibrary("filetransmit");
		System.loadLibrary("ft_interface");
		System.loadLibrary("im_interface");
	}

	public static boolean appScanFinished;
	public static LinkedHashMap<Integer, Integer> idMap;
	public static String hotGameVersion;
	public static String greatGameVersion;
	public static LinkedHashMap<Integer, Integer> idCountMap;
	public static String specialVersion;
	public static String globalGroupStatus;

	public static String unusedStringZ;

	public static Map<String, Boolean> pkgSelectMap;
	public static Map<String, Boolean> pkgFlags;
	public static Map<String, Boolean> pkgStatusMap;
	public static Map<String, String> pkgNames;
	public static ArrayList<InstalledPkgs> installedPkgs;
	public static ArrayList<InstalledPkgs> gamePkgs;
	public static ArrayList<InstalledPkgs> pendingInstalledPkgs;

	public static DownloadManager downloadHelper;
	public static ScreenManager screenManager = null;

	public static ArrayList<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();

	public static NotificationManager notificationManager = null;
	
	public static int unusedCounterP = 0;

	public static UpdateInfo updateInfo;

	@Override
	public void onCreate() {
		super.onCreate();

		String isDebugStr = getApplicationContext().getString(
				R.string.is_debug);
		// Only the exact, case-sensitive string "Y" sets the flag; the same rule applies to
		// is_produce and is_crash below.
		if ("Y".equals(isDebugStr)) {
			isDebug = true;
		} else {
			isDebug = false;
		}

		String isProduceStr = getApplicationContext().getString(
				R.string.is_produce);
		if ("Y".equals(isProduceStr)) {
			isProduce = true;
		} else {
			isProduce = false;
		}
		
		alarmHelper = new AlarmHelper(this);

		InstalledGameDao.init(getApplicationContext());
		CacheDao.init(getApplicationContext());
		DownloadTaskDao.init(getApplicationContext());
		GuideDao.init(getApplicationContext());
		FavoriteDao.init(getApplicationContext());
		ChatMessageDao.getInstance(getApplicationContext());
		GameClockDao.init(getApplicationContext());
		FriendDao.init(getApplicationContext());
		GroupDao.init(getApplicationContext());
		GroupMemberDao.init(getApplicationContext());
		SilentDownloadDao.init(getApplicationContext());
		SpeakerDao.init(getApplicationContext());
		AppScanManager.init(getApplicationContext());
		PreferenceUtils.getInstance(getApplicationContext());

		// Records the first-run time once: it is written only while the stored value is 0 (the
		// default when absent), so later launches keep the first timestamp.
		if (PreferenceUtils.getLongValue("INSTALL_PKG_TIME", 0l) == 0l) {
			PreferenceUtils.setLongValue("INSTALL_PKG_TIME",
					System.currentTimeMillis());
		}

		// 开启登陆服务
		BDebug.d("LoginService", "开启LoginService服务");
		// startService only queues each start, and the services' onCreate runs on the main thread
		// after this method returns. By then the collections allocated at the end of onCreate
		// already exist.
		startService(new Intent(this, LoginService.class));
		startService(new Intent(this, FtService.class));
		startService(new Intent(this, ImService.class));

		CommonUtility.checkService(this);
		startService(new Intent(this, CheckService.class));
		startService(new Intent(this, DataService.class));

		// The flag is set before the start so that other code checking it will not start
		// DownloadChangeService again in this process.
		if (!BaseActivity.downloadServiceStarted) {
			BaseActivity.downloadServiceStarted = true;
			startService(new Intent(this, DownloadChangeService.class));
		}

		String isCrashStr = getApplicationContext()
				.getString(R.string.is_crash);

		// Crash handling is opt-in. Any exception from registering the handler or from
		// sendCrashlogs is printed and swallowed so startup continues.
		if (("Y".equals(isCrashStr))) {

			try {
				CrashHandler crashHandler = CrashHandler.getInstance();
				// 注册crashHandler
				crashHandler.init(getApplicationContext());

				CrashSend cs = new CrashSend(this);
				cs.sendCrashlogs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		screenManager = ScreenManager.getScreenManager();

		// Each shared collection is replaced with a new empty one here; until this point they are
		// null.
		pendingInstalledPkgs = new ArrayList<InstalledPkgs>();
		pkgFlags = new HashMap<String, Boolean>();
		pkgNames = new HashMap<String, String>();
		installedPkgs = new ArrayList<InstalledPkgs>();
		idMap = new LinkedHashMap<Integer, Integer>();
		idCountMap = new LinkedHashMap<Integer, Integer>();
		pkgStatusMap = new HashMap<String, Boolean>();
		pkgSelectMap = new HashMap<String, Boolean>();

		if (notificationManager == null)
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

	}
}
