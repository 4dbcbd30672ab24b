package com.fenvelio.gamestrategy.activity;

import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.FileUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the chosen background to app storage, saves its path for the signed-in user under
 * "ZONE_BACKGROUND" + userId (the key the zone screen reads), and reports to the handler:
 * message 1 for success, 2 for failure.
 */
class ZoneBackgroundDownloadThread extends Thread {

	final ZoneBackgroundActivity activity;

	final String url;

	ZoneBackgroundDownloadThread(ZoneBackgroundActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() == 200) {
				InputStream is = connection.getInputStream();
				File dstFile = new File(CommonUtility.getAppDownPath(activity) + "camera",
						System.currentTimeMillis() + ".jpg");
				FileUtil.createNewFileAndParentDir(dstFile);
				FileOutputStream out = new FileOutputStream(dstFile);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.flush();
				out.close();
				is.close();
				PreferenceUtils.setStringValue("ZONE_BACKGROUND" + PreferenceUtils.getStringValue("userId", ""),
						dstFile.getAbsolutePath());
				activity.handler.sendEmptyMessage(1);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(2);
	}
}
