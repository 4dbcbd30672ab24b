package com.fenvelio.gamestrategy.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件上传: posts one file as multipart/form-data (field "file") on a background thread.
 */
public class FileUpload {

	public interface IUploadLinstener {
		/** The server's reply body (HTTP 200). */
		void onSuccess(String result);

		/** Why the upload failed. */
		void onFail(String msg);
	}

	public static void upload(final String url, final String filePath, final IUploadLinstener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String boundary = "----gamestrategy" + System.currentTimeMillis();
				HttpURLConnection conn = null;
				try {
					File file = new File(filePath);
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					out.writeBytes("--" + boundary + "\r\n");
					out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n")
							.getBytes("UTF-8"));
					out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
					FileInputStream in = new FileInputStream(file);
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					in.close();
					out.writeBytes("\r\n--" + boundary + "--\r\n");
					out.close();
					int code = conn.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						listener.onSuccess(readAll(conn.getInputStream()));
					} else {
						listener.onFail("HTTP " + code);
					}
				} catch (Exception e) {
					listener.onFail(e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toString("UTF-8");
	}
}
