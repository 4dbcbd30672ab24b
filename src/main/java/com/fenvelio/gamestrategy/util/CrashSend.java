package com.fenvelio.gamestrategy.util;

import android.content.Context;

import com.fenvelio.gamestrategy.constant.IApiUrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传崩溃日志: posts each saved crash log to the server on a background thread and deletes
 * the ones the server accepted.
 */
public class CrashSend {

	private final Context context;

	public CrashSend(Context context) {
		this.context = context.getApplicationContext();
	}

	public void sendCrashlogs() {
		final File[] logs = CrashHandler.getCrashDir(context).listFiles();
		if (logs == null || logs.length == 0) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (File log : logs) {
					if (send(log)) {
						log.delete();
					}
				}
			}
		}).start();
	}

	private boolean send(File log) {
		HttpURLConnection conn = null;
		try {
			byte[] body = read(log);
			conn = (HttpURLConnection) new URL(IApiUrl.URL_BASE + IApiUrl.URL_CRASH).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] read(File file) throws java.io.IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toByteArray();
		} finally {
			in.close();
		}
	}
}
