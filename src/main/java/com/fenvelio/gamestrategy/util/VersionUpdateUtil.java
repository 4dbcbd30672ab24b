/*
 * Downloads an update package over HTTP into a cache file and offers to install it, with a dialog
 * driving the process. openUpdateDialog reads the update info held in GlobalApplication. Its
 * confirm button calls downLoadNewVerson, which runs download2File on a new thread and then quits
 * the app. download2File writes the whole body on a first attempt; when loadedSize is already
 * positive, it asks only for the remaining byte range and writes from that offset. The public
 * fields size, loadedSize and enable let other code read progress or stop the copy. openFile hands
 * the APK path to a viewer activity with the package MIME type.
 */
package com.fenvelio.gamestrategy.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.GlobalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class VersionUpdateUtil {
	/**
	 * Shared instance, created lazily by getInstance; it keeps whichever Context was passed first.
	 */
	private static VersionUpdateUtil instance;
	private final static String apkName = "xyou.apk";
	private final static String patchName = "xyou.patch";
	/**
	 * Fallback directory, used when the SDK level is 7 or lower or the external cache directory is
	 * unavailable.
	 */
	public final static String cacheDir = "/mnt/sdcard/Android/data/com.fenvelio.gamestrategy/files"; 
	/**
	 * Full target paths, set once in the constructor; both stay null if that lookup throws.
	 */
	private String apkDownPath;
	private String patchDownPath;

	private boolean bDownLoad;
	private Thread mNormalThread = null; // 下载线程
	private static final int REQUEST_TIMEOUT = 30 * 1000;
	private static final int SO_TIMEOUT = 30 * 1000;

	Context context;

	public VersionUpdateUtil(Context context) {
		this.context = context;
		try {
			// Both paths share one directory and differ only in file name, for example
			// "<cache>/xyou.apk" and "<cache>/xyou.patch".
			if (Build.VERSION.SDK_INT > 7
					&& context.getExternalCacheDir() != null) {
				// sd
				apkDownPath = String.format("%s/%s", context
						.getExternalCacheDir().getAbsolutePath(), apkName);
				patchDownPath = String.format("%s/%s", context
						.getExternalCacheDir().getAbsolutePath(), patchName);
			} else {
				// sd
				apkDownPath = String.format("%s/%s", cacheDir, apkName);
				patchDownPath = String.format("%s/%s", cacheDir, patchName);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Not synchronized; after the first call, the context argument is ignored and the first
	 * instance is returned.
	 */
	public static VersionUpdateUtil getInstance(Context context) {
		if (instance == null) {
			instance = new VersionUpdateUtil(context);
		}
		return instance;
	}

	/**
	 * Filled from the Content-Length of a 200 response; the resume branch uses it to compute the
	 * end of the Range header.
	 */
	public int size; // 完整文件大小
	/**
	 * Bytes written so far; a value above zero makes the next download2File call resume instead of
	 * starting over.
	 */
	public int loadedSize; // 已经加载的文件大小
	/**
	 * Clearing this flag ends either copy loop after the current chunk, and loadedSize keeps its
	 * count for a later resume.
	 */
	public boolean enable = true;

	public void downLoadNewVerson(final String downType,
			final boolean appUseEverLogin, final String updateUrl) {
		// A separate thread is used because download2File blocks on network and file I/O until the
		// copy ends.
		mNormalThread = new Thread() {
			@Override
			public void run() {
				// downType is compared case-insensitively with DOWN_VERSION_APK; a match passes 1
				// and selects the APK path, and any other value selects the patch path.
				download2File(
						updateUrl,
						com.fenvelio.gamestrategy.constant.Constant.DOWN_VERSION_APK
								.equalsIgnoreCase(downType) ? 1 : 0);
				// Runs once download2File returns, whether the copy finished, was stopped or
				// failed, because download2File swallows its exceptions.
				if (appUseEverLogin) {
					PackageUtils.quitApp(context);
				}
			}
		};
		mNormalThread.start();
	}

	/**
	 * No result is returned and errors are only printed, so callers can judge progress only
	 * through loadedSize and size.
	 */
	public void download2File(String url, int downType) {
		InputStream is = null;
		FileOutputStream os = null;
		File outputfile = null;
		try {

			outputfile = new File(downType == 1 ? apkDownPath : patchDownPath);

			byte[] bytes = new byte[2048];
			int c = 0;

			// Fresh start: the parent directories and the file are created, and FileOutputStream
			// truncates any old contents.
			if (loadedSize <= 0) {
				if (!outputfile.getParentFile().exists()) {
					outputfile.getParentFile().mkdirs();
				}
				if (!outputfile.exists()) {
					outputfile.createNewFile();
				}
				loadedSize = 0;
				os = new FileOutputStream(outputfile);

				HttpGet getRequest = new HttpGet(url);

				try {
					BasicHttpParams httpParameters = new BasicHttpParams();
					// 设置连接超时和 Socket 超时
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							REQUEST_TIMEOUT); // 超时设置
					HttpConnectionParams.setSoTimeout(httpParameters,
							SO_TIMEOUT);
					DefaultHttpClient httpClient = new DefaultHttpClient(
							httpParameters);
					HttpResponse response = httpClient.execute(getRequest);

					// The body is copied only on status 200; any other status leaves an empty file
					// and loadedSize at 0.
					if (response.getStatusLine().getStatusCode() == 200) {
						// 获取整个文件的大小
						size = (int) response.getEntity().getContentLength();
						is = response.getEntity().getContent();
						while (true) {
							c = is.read(bytes);
							if (c == -1 || !enable) {
								break;
							}
							os.write(bytes, 0, c);
							loadedSize = loadedSize + c;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Resume branch: "rw" mode keeps the bytes already on disk, so new data can be
				// written after them.
				RandomAccessFile rFile = new RandomAccessFile(outputfile, "rw");
				HttpGet getRequest = new HttpGet(url);
				// Example: with size 10000 and loadedSize 4096, the header becomes
				// "bytes=4096-9999".
				getRequest.setHeader("Range", "bytes=" + loadedSize + "-"
						+ (size - 1));
				try {
					BasicHttpParams httpParameters = new BasicHttpParams();
					// 设置连接超时和 Socket 超时
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							REQUEST_TIMEOUT); // 超时设置
					HttpConnectionParams.setSoTimeout(httpParameters,
							SO_TIMEOUT);
					DefaultHttpClient httpClient = new DefaultHttpClient(
							httpParameters);
					HttpResponse response = httpClient.execute(getRequest);
					// Only 206 Partial Content is copied, so a full-body 200 reply is never
					// written at the resume offset.
					if (response.getStatusLine().getStatusCode() == 206) {
						is = response.getEntity().getContent();
						// Seeking to loadedSize makes the new bytes continue right after those
						// already saved.
						rFile.seek(loadedSize);
						while (true) {
							c = is.read(bytes);
							if (c == -1 || !enable) {
								break;
							}
							rFile.write(bytes, 0, c);
							loadedSize = loadedSize + c;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps a lowercase extension, dot included, to a MIME type; the table holds only the .apk
	 * entry.
	 */
	private static final String[][] MIME_MapTable = { { ".apk",
			"application/vnd.android.package-archive" } };

	/**
	 * 根据文件后缀名获得对应的MIME类型。
	 * 
	 * @param file
	 */
	private static String getMIMEType(File file) {
		if (file == null) {
			return null;
		}
		String type = "*/*";
		String fName = file.getName();
		int dotIndex = fName.lastIndexOf(".");
		if (dotIndex < 0) {
			return type;
		}

		String end = fName.substring(dotIndex, fName.length()).toLowerCase();
		if ("".equals(end)) {
			return type;
		} else {
			for (int i = 0; i < MIME_MapTable.length; i++) {
				if (end.equals(MIME_MapTable[i][0]))
					type = MIME_MapTable[i][1];
			}
		}
		return type;
	}

	/**
	 * Always opens the APK path, never the patch. FLAG_ACTIVITY_NEW_TASK lets startActivity work
	 * even when the context is not an Activity.
	 */
	public void openFile(Context context, String platformId) {
		try {
			File file = new File(apkDownPath);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			String type = getMIMEType(file);
			if (type != null) {
				intent.setDataAndType(Uri.fromFile(file), type);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			// If building or starting the intent throws, the per-platform "updateVersion"
			// preference is set to false.
			PreferenceUtils.setBooleanValue("updateVersion" + platformId, false);
		}
	}

	public void openUpdateDialog(final Context context) {
		// The context is cast to Activity, so passing any other Context type throws a
		// ClassCastException here.
		final View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.common_dialog, null);
		final Dialog dialog = new Dialog(context, R.style.commonDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The dialog width is 80% of the screen width; for example, a 1080-pixel screen gives 864.
		params.width = (int) (MobileDeviceUtil.getInstance(
				context.getApplicationContext()).getScreenWidth() * 0.8);
		dialogWindow.setAttributes(params);
		dialog.show();
		((TextView) view.findViewById(R.id.dialog_msg)).setText(GlobalApplication.updateInfo.getInfo());
		final Button closeDialogIB = (Button) view.findViewById(R.id.cancle_bt);
		closeDialogIB.setText(context.getString(R.string.next_time));
		final Button findGamesButton = (Button) view
				.findViewById(R.id.sure_bt);
		closeDialogIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 以后再说
				if ("2".equals(GlobalApplication.updateInfo.getUpdatetype())) {
					PackageUtils.quitApp(context);
				}
			}
		});
		findGamesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The dialog is already dismissed, so with no network the user only sees a toast
				// and no download starts.
				if (!CommonUtility.isNetworkAvailable(context)) {
					CommonUtility.showToast(context, ((Activity)context).getString(R.string.common_no_active_network));
					return;
				}
				// 下载
				DialogUtil.getInstance().showDownloadDialog(context);
				// Passing true makes the download thread quit the app once download2File returns.
				downLoadNewVerson(
						com.fenvelio.gamestrategy.constant.Constant.DOWN_VERSION_APK,
						true, GlobalApplication.updateInfo.getDownurl());
			}
		});
		// For updatetype "2" the cancel button is hidden, leaving only download or the back key.
		if("2".equals(GlobalApplication.updateInfo.getUpdatetype())){
			//隐藏“以后再说”
			closeDialogIB.setVisibility(View.GONE);
		}
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener(){
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning false leaves the back key to the dialog's default handling; for
				// updatetype "2", the app is also quit.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					if("2".equals(GlobalApplication.updateInfo.getUpdatetype())){
						PackageUtils.quitApp(context);
					}
				}
				return false;
			}
		});
		
	}
}
