package com.fenvelio.gamestrategy.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.CommonWebActivity;
import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.activity.HomeGiftActivity;
import com.fenvelio.gamestrategy.activity.SlidingMenuActivity;
import com.fenvelio.gamestrategy.activity.SpecialAppListActivity;
import com.fenvelio.gamestrategy.activity.SystemMessageActivity;
import com.fenvelio.gamestrategy.activity.VideoViewPlayingActivity;
import com.fenvelio.gamestrategy.download.DownloadManager;
import com.fenvelio.gamestrategy.download.DownloadService;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.service.CheckService;
import com.fenvelio.gamestrategy.service.DataService;
import com.fenvelio.gamestrategy.task.DownAppDataTask;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 公共工具方法.
 */
public class CommonUtility {

	private static Handler mainHandler;

	/**
	 * Shows a short toast; callable from any thread.
	 */
	public static void showToast(final Context context, final String msg) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		synchronized (CommonUtility.class) {
			if (mainHandler == null) {
				mainHandler = new Handler(Looper.getMainLooper());
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void setClipBoard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
	}

	/**
	 * Puts the back arrow to the left of a title bar's back text.
	 */
	public static void setBackImg(Context context, TextView textView) {
		Drawable back = context.getResources().getDrawable(android.R.drawable.ic_media_previous);
		back.setBounds(0, 0, back.getIntrinsicWidth(), back.getIntrinsicHeight());
		textView.setCompoundDrawables(back, null, null, null);
		textView.setCompoundDrawablePadding(dip2px(context, 5));
	}

	/**
	 * Hands a download link to the system (browser or download app).
	 */
	public static void directDown(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seconds as "mm:ss", or "HH:mm:ss" from one hour on: 75 gives "01:15".
	 */
	public static String formatterSecond(int seconds) {
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		if (h > 0) {
			return String.format("%02d:%02d:%02d", h, m, s);
		}
		return String.format("%02d:%02d", m, s);
	}

	/**
	 * The app's download directory, ending with "/".
	 */
	public static String getAppDownPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir = new File(dir, "download");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath() + "/";
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Starts the background services that are not running: the check service (foreground
	 * monitor), the data service (app scan) and the download service (download manager).
	 */
	public static void checkService(Context context) {
		Class<?>[] services = { CheckService.class, DataService.class, DownloadService.class };
		for (Class<?> service : services) {
			if (!isServiceRunning(context, service.getName())) {
				context.startService(new Intent(context, service));
			}
		}
	}

	private static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (className.equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Opens the installer for a file in the download directory; false when the file is missing
	 * or no installer could be started.
	 */
	public static boolean installApp(Context context, String fileName) {
		File file = new File(getAppDownPath(context) + fileName);
		if (!file.exists()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reports a game download or upgrade (from currVersion to destVersion) to the server.
	 */
	public static void setDownData(Context context, String gid, String currVersion, String destVersion) {
		AsyncUtils.execute(new DownAppDataTask(context, null, false, gid, currVersion, destVersion), new Void[0]);
	}

	/**
	 * Queues a download of an app into the download directory as appName + ".apk"; the package
	 * name identifies the task. Returns the task, or null without a download manager.
	 */
	public static DownloadTask2 addTask(String url, String appName, Context context, String logoUrl,
			int version, String packageName, DownloadManager manager) {
		if (manager == null) {
			showToast(context, "下载服务未启动");
			return null;
		}
		DownloadTask2 task = new DownloadTask2(url, getAppDownPath(context), appName + ".apk",
				version, logoUrl, packageName, true);
		return manager.addTask(task);
	}

	/**
	 * Acts on a system or pushed message. Type 3 downloads dataValue; type 2 opens dataValue as
	 * a web page; type 1 opens a screen chosen by dataType (1 game detail with gid dataValue,
	 * 2 web page, 3 special list with categoryId dataValue, 4 gifts, 5 video at dataValue,
	 * other the home screen); other types open the message list. msgId goes along so the
	 * screen can acknowledge the message. fromList true acts at once (a tap in the list), false
	 * shows a notification that acts when tapped (a push).
	 */
	public static void mqttMsgType(Context context, int type, Intent intent, String dataValue,
			String content, String dataType, String msgId, boolean fromList) {
		if (type == 3 && fromList) {
			directDown(context, dataValue);
			return;
		}
		if (type == 2) {
			intent.setClass(context, CommonWebActivity.class);
			intent.putExtra("url", dataValue);
			intent.putExtra("title", content);
		} else if (type == 1) {
			if ("1".equals(dataType)) {
				intent.setClass(context, GameDetailActivity.class);
				intent.putExtra("gid", dataValue);
			} else if ("2".equals(dataType)) {
				intent.setClass(context, CommonWebActivity.class);
				intent.putExtra("url", dataValue);
				intent.putExtra("title", content);
			} else if ("3".equals(dataType)) {
				intent.setClass(context, SpecialAppListActivity.class);
				intent.putExtra("categoryId", dataValue);
				intent.putExtra("title", content);
			} else if ("4".equals(dataType)) {
				intent.setClass(context, HomeGiftActivity.class);
			} else if ("5".equals(dataType)) {
				intent.setClass(context, VideoViewPlayingActivity.class);
				intent.setData(Uri.parse(dataValue));
			} else {
				intent.setClass(context, SlidingMenuActivity.class);
			}
		} else {
			intent.setClass(context, SystemMessageActivity.class);
		}
		if (!TextUtils.isEmpty(msgId)) {
			intent.putExtra("msgId", msgId);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (fromList) {
			context.startActivity(intent);
			return;
		}
		PendingIntent pi = PendingIntent.getActivity(context, 4, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.notify_msg)
				.setTicker(content)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(content)
				.setAutoCancel(true)
				.setDefaults(android.app.Notification.DEFAULT_SOUND)
				.setContentIntent(pi);
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(4, builder.getNotification());
	}

	/**
	 * Opens QQ's join-group page for the group key; shows a toast when QQ is not installed.
	 */
	public static boolean joinQQGroup(Context context, String key) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			showToast(context, "未安装手机QQ或安装的版本不支持");
			return false;
		}
	}

	/**
	 * How long ago a time in seconds was, followed by the action: "3天前打开".
	 */
	public static String getTimestampFormat(Context context, String seconds, String action) {
		long then;
		try {
			then = Long.parseLong(seconds) * 1000;
		} catch (NumberFormatException e) {
			return action;
		}
		long diff = (System.currentTimeMillis() - then) / 1000;
		String ago;
		if (diff < 60) {
			ago = "刚刚";
		} else if (diff < 3600) {
			ago = diff / 60 + "分钟前";
		} else if (diff < 86400) {
			ago = diff / 3600 + "小时前";
		} else {
			ago = diff / 86400 + "天前";
		}
		return ago + action;
	}

	/**
	 * A clock time in ms as "今天HH:mm" or "明天HH:mm" (or "MM-dd HH:mm" further off).
	 */
	public static String clockTimestampFormat(Context context, String millis) {
		long time;
		try {
			time = Long.parseLong(millis);
		} catch (NumberFormatException e) {
			return "";
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		String hm = new SimpleDateFormat("HH:mm").format(new Date(time));
		String target = day.format(new Date(time));
		if (target.equals(day.format(new Date()))) {
			return context.getString(R.string.today) + hm;
		}
		if (target.equals(day.format(new Date(System.currentTimeMillis() + 86400000L)))) {
			return context.getString(R.string.tomorrow) + hm;
		}
		return new SimpleDateFormat("MM-dd ").format(new Date(time)) + hm;
	}

	/**
	 * A byte count as B, KB, MB or GB: 1536 gives "1.50KB".
	 */
	public static String formetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	/**
	 * Writes the bitmap as PNG into the download directory under fileName.
	 */
	public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(getAppDownPath(context) + fileName));
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens MIUI's permission screen for this app (for the floating window permission), or the
	 * app's system settings elsewhere.
	 */
	public static void openMiuiSetting(Context context) {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.putExtra("extra_pkgname", context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.parse("package:" + context.getPackageName()));
			settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(settings);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
}
