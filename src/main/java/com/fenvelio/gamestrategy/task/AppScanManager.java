/*
 * Scans the device's installed packages, asks the server which of them it recognises, and keeps
 * the shared lists and maps in GlobalApplication and the preferences in step with the answer.
 * attachContext posts StartupRunnable to the handler. That runnable calls loadHomePackages,
 * scanInstalledPackages, requestScanApps, fetchShareContent and reportGameInfo in that order. The
 * scan fills GlobalApplication.pendingInstalledPkgs. When the recognition reply arrives,
 * ScanAppResultTask calls mergeScannedPkgs, then uploadPlayingGames, then notifyObservers, which
 * marks the scan finished and requests push routes. State is shared with the result tasks through
 * static GlobalApplication fields and PreferenceUtils keys, such as "top==" followed by a package
 * name.
 */
package com.fenvelio.gamestrategy.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.Observable;
import com.fenvelio.gamestrategy.bean.Observer;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.http.DateFormats;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * getInstance and init both lazily create the single AppScanManager<Observer>. Only attachContext
 * sets context, so every method that uses it needs attachContext to have run first.
 */
@SuppressWarnings("unchecked")
public final class AppScanManager<T extends Observer> extends
		Observable<T> {
	
	/**
	 * Application context set by attachContext. It is package-private because result tasks such as
	 * PushResultTask read it directly.
	 */
	Context context;
	/**
	 * The Handler binds to the looper of the thread that constructs the instance, and the startup
	 * work is posted to it.
	 */
	private Handler handler = new Handler();
	private static AppScanManager<Observer> instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static AppScanManager<Observer> getInstance() {
		if (instance == null) {
			instance = new AppScanManager<Observer>();
		}
		return instance;
	}

	/**
	 * Only makes sure the instance exists. The context argument is not stored, so attachContext
	 * must still be called.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new AppScanManager<Observer>();
		}
	}
	
	public void attachContext(Context context) {
		// Keeps the application context, which outlives any Activity passed in.
		this.context = context.getApplicationContext();
		// The startup steps run later on the handler's thread, not inside this call.
		handler.post(new StartupRunnable(this));
	}
	
	/**
	 * 上报数据采集
	 */
	final void reportGameInfo() {
		// Sends the game_id string resource and this app's own package name in the background.
		AsyncUtils.execute(new GameInfoReportTask(this, context, null, false,
				context.getString(R.string.game_id), context.getPackageName()), 
				new Void[0]);
	}

	/**
	 * 扫描已安装的应用
	 */
	final void scanInstalledPackages() {
		// Reloads the locally stored recognised packages. For each one it restores the flag
		// (default true), the gid in pkgNames and the "top==" preference.
		GlobalApplication.installedPkgs = InstalledGameDao.getInstance()
				.getInstalledPkgs();
		for (int i = 0, size = GlobalApplication.installedPkgs.size(); i < size; i++) {
			InstalledPkgs pkg = GlobalApplication.installedPkgs.get(i);
			GlobalApplication.pkgFlags.put(pkg.getPkg(), PreferenceUtils
					.getBooleanValue(pkg.getPkg(), true));
			GlobalApplication.pkgNames.put(pkg.getPkg(), pkg.getGid());
			PreferenceUtils.setStringValue("top=="
					+ pkg.getPkg(), pkg.getGid());
		}
		// The pending list is rebuilt on every scan, so it only holds packages queued in this
		// pass. mergeScannedPkgs later matches it against the server's list.
		GlobalApplication.pendingInstalledPkgs.clear();
		// Before any scan time is saved, the default "0" is lower than any positive parsed
		// timestamp, so isModifiedSince returns true.
		String lastScanTime = PreferenceUtils.getStringValue("lastScanTime",
				"0");
		List<PackageInfo> packageList = context.getPackageManager()
				.getInstalledPackages(0);

		for (int i = 0; i < packageList.size(); i++) {
			PackageInfo pi = packageList.get(i);
			InstalledPkgs installedPkgs = new InstalledPkgs();
			installedPkgs
					.setAppName(pi.applicationInfo.loadLabel(
							context.getPackageManager()).toString());
			installedPkgs.setPkg(pi.packageName);
			// 获取文件修改日期
			installedPkgs.setInstallTime(DateFormats.formatter
					.format(new File(pi.applicationInfo.sourceDir)
							.lastModified()));
			// 只收集非系统应用
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				String sourceDir = pi.applicationInfo.sourceDir;
				// A non-system package is queued when a full rescan is forced, when nothing is
				// stored locally yet, or when its APK file changed after the last saved scan time.
				if (GlobalApplication.rescanAll
						|| GlobalApplication.installedPkgs.size() == 0
						|| isModifiedSince(lastScanTime, DateFormats.formatter
								.format(new File(sourceDir).lastModified()))) {

					GlobalApplication.pendingInstalledPkgs.add(installedPkgs);
				}
			}
		}
		// Saved after the loop, in the same formatter output that isModifiedSince parses on the
		// next call.
		Date lastScanDate = new Date(System.currentTimeMillis());
		PreferenceUtils.setStringValue("lastScanTime",
				DateFormats.formatter.format(lastScanDate));
	}

	/**
	 * 记录桌面应用的包名
	 */
	final void loadHomePackages() {
		// Replaces gamePkgs with one entry per activity that resolves the HOME intent. Only the
		// package name is filled in.
		GlobalApplication.gamePkgs = new ArrayList<InstalledPkgs>();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo resolveInfo : list) {
			InstalledPkgs installedPkgs = new InstalledPkgs();
			installedPkgs.setPkg(resolveInfo.activityInfo.packageName);

			GlobalApplication.gamePkgs.add(installedPkgs);
			// Writes false to "homePkg" and reads it straight back, so both the pkgFlags entry and
			// the per-package preference end up false for each launcher package.
			PreferenceUtils.setBooleanValue("homePkg", false);
			GlobalApplication.pkgFlags
					.put(resolveInfo.activityInfo.packageName, PreferenceUtils
							.getBooleanValue("homePkg", true));

			PreferenceUtils.setBooleanValue(resolveInfo.activityInfo.packageName, PreferenceUtils
					.getBooleanValue("homePkg", true));
			// Launcher packages get gid "-1" in pkgNames and under the "top==" preference key.
			GlobalApplication.pkgNames
					.put(resolveInfo.activityInfo.packageName, "-1");
			PreferenceUtils.setStringValue("top=="
					+ resolveInfo.activityInfo.packageName, "-1");
		}
	}

	/**
	 * 后台请求分享内容配置
	 */
	final void fetchShareContent() {
		// ShareContentResultTask handles the reply and stores the share texts in preferences.
		AsyncUtils.execute(new ShareContentResultTask(this, context, null, false),
		        new Void[0]);
	}

	/**
	 * Joins the gid of every installed package into a comma list and uploads it. Nothing is sent
	 * when the list is null or empty.
	 */
	final void uploadPlayingGames() {
		StringBuffer installedGidSb = new StringBuffer();
		if (GlobalApplication.installedPkgs != null) {
			if (GlobalApplication.installedPkgs.size() > 0) {
				for (int i = 0; i < GlobalApplication.installedPkgs.size(); i++) {
					installedGidSb.append(",").append(
							GlobalApplication.installedPkgs.get(i).getGid());
				}
				// Example: gids 12 and 34 build ",12,34", and substring(1) drops the leading comma
				// to give "12,34".
				String gids = installedGidSb.substring(1);
				AsyncUtils.execute(
						new UploadGamesResultTask(this, context, null, false,
								gids), new Void[0]);
			}
		}
	}

	/**
	 * Called only from notifyObservers, after the scan reply has been handled. PushResultTask then
	 * starts MqttService.
	 */
	private void fetchPushRoutes() {
		AsyncUtils.execute(new PushResultTask(this, context, null, false),
				new Void[0]);
	}

	// 将服务端识别出的待处理应用加入已安装列表
	protected void mergeScannedPkgs(ArrayList<InstalledPkgs> scanedPkgs) {
		// Nothing happens unless this scan queued at least one package. scanedPkgs must be
		// non-null, since size() is called on it.
		if (GlobalApplication.pendingInstalledPkgs != null
				&& GlobalApplication.pendingInstalledPkgs.size() > 0) {
			for (int i = 0, size = GlobalApplication.pendingInstalledPkgs.size(); i < size; i++) {
				for (int j = 0; j < scanedPkgs.size(); j++) {
					// A server entry is added only when its package name matches a pending one and
					// installedPkgs does not already contain it by InstalledPkgs.equals.
					if (GlobalApplication.pendingInstalledPkgs.get(i).getPkg()
							.equals(scanedPkgs.get(j).getPkg())) {
						if (!GlobalApplication.installedPkgs
								.contains(scanedPkgs.get(j))) {
							// A newly recognised package is kept in memory, saved through the DAO,
							// mapped to its gid, and enabled with true in both pkgFlags and
							// preferences.
							GlobalApplication.installedPkgs.add(scanedPkgs
									.get(j));
							// 保存到本地
							InstalledGameDao.getInstance().saveInstalledPkg(
									scanedPkgs.get(j));
							GlobalApplication.pkgNames
									.put(scanedPkgs.get(j).getPkg(), scanedPkgs
											.get(j).getGid());
							PreferenceUtils
									.setStringValue("top=="
											+ scanedPkgs.get(j).getPkg(),
											scanedPkgs.get(j).getGid());
							GlobalApplication.pkgFlags.put(scanedPkgs.get(j)
									.getPkg(), true);
							PreferenceUtils.setBooleanValue(scanedPkgs.get(j)
									.getPkg(), true);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns true when either string is empty. Otherwise both are parsed as longs and compared:
	 * last-modified "1500" against last-scan "1000" gives true, and equal values give false.
	 * Non-numeric text makes Long.valueOf throw NumberFormatException.
	 */
	public boolean isModifiedSince(String lastScanTime, String lastModifiedDate) {
		if (TextUtils.isEmpty(lastModifiedDate)
				|| TextUtils.isEmpty(lastScanTime)) {
			return true;
		}
		Long timeStamp = Long.valueOf(lastModifiedDate);
		Long lastScanStamp = Long.valueOf(lastScanTime);
		if (timeStamp > lastScanStamp) {
			return true;
		}
		return false;
	}

	/**
	 * 请求服务端识别已安装的应用
	 */
	public void requestScanApps() {
		// ScanAppResultTask handles the reply. It merges and uploads, and on every outcome ends by
		// calling notifyObservers.
		AsyncUtils.execute(new ScanAppResultTask(this, context, null, false),
				new Void[0]);
	}

	/**
	 * 通知所有观察者，然后请求推送路由
	 */
	@Override
	public void notifyObservers() {
		// A null tag with allNotify true makes every registered observer receive its own key. The
		// finished flag is set before the push request is fired.
		this.notifyObserver(null, true, null, null);
		GlobalApplication.appScanFinished = true;
		fetchPushRoutes();
	}

	@Override
	public void notifyObserver(String tag, boolean allNotify, Object... objects) {
		if (tag == null || tag instanceof String) {
			// First pass: the first map in obserList that holds the tag gets update(objects), and
			// the search stops there. With a null tag this only fires if a map has a null key.
			for (HashMap observers : obserList) {
				if (observers.containsKey(tag)) {
					((Observer) observers.get(tag)).update(objects);
					break;
				}
			}

			// Second pass: every observer in every map is updated with its own key as the single
			// argument.
			if (allNotify) {
				for (HashMap observers : obserList) {
					for (Map.Entry entry : (Set<Map.Entry>) observers.entrySet()) {
						((Observer) entry.getValue()).update(entry.getKey());
					}
				}
			}
		}
	}

}
