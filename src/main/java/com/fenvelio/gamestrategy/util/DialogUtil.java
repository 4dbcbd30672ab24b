package com.fenvelio.gamestrategy.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 对话框: the progress dialog of the new-version download, which opens the installer when the
 * download is complete.
 */
public class DialogUtil {

	private static DialogUtil instance = new DialogUtil();

	public static DialogUtil getInstance() {
		return instance;
	}

	/**
	 * Shows VersionUpdateUtil's download progress, polled twice a second.
	 */
	public void showDownloadDialog(final Context context) {
		final VersionUpdateUtil updater = VersionUpdateUtil.getInstance(context);
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("正在下载新版本");
		dialog.setCancelable(false);
		dialog.setMax(100);
		dialog.show();
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!dialog.isShowing()) {
					return;
				}
				if (updater.size > 0) {
					dialog.setProgress((int) (updater.loadedSize * 100L / updater.size));
				}
				if (updater.size > 0 && updater.loadedSize >= updater.size) {
					dialog.dismiss();
					updater.openFile(context, "");
				} else {
					handler.postDelayed(this, 500);
				}
			}
		}, 500);
	}
}
