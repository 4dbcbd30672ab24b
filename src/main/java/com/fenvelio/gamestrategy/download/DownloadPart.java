package com.fenvelio.gamestrategy.download;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One byte range of a DownloadTask2, run on its own thread. It resumes from start +
 * downloadedSize when the server takes ranges. State: -1 new, 2 downloading, 5 paused, 6 done,
 * 7 failed.
 */
public class DownloadPart implements Runnable {
	private final DownloadTask2 task;
	private final long start;
	/** Last byte of the range; -1 means up to the end of the file. */
	private final long end;
	private long downloadedSize;
	private int state = -1;
	private volatile boolean paused = false;

	public DownloadPart(DownloadTask2 task, long start, long end, long downloadedSize) {
		this.task = task;
		this.start = start;
		this.end = end;
		this.downloadedSize = downloadedSize;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isFinished() {
		return state == 6;
	}

	/** Stops the transfer after the current block; the part keeps what it has. */
	public void pause() {
		paused = true;
	}

	@Override
	public void run() {
		paused = false;
		state = 2;
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (task.getHeaders() != null) {
				for (Map.Entry<String, String> h : task.getHeaders().entrySet()) {
					conn.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			if (!task.isSupportRange()) {
				downloadedSize = 0;
			}
			long from = start + downloadedSize;
			if (from > 0 || end >= 0) {
				conn.setRequestProperty("Range", "bytes=" + from + "-" + (end >= 0 ? String.valueOf(end) : ""));
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new java.io.IOException("http " + code);
			}
			if (code == HttpURLConnection.HTTP_OK && from > 0) {
				// The server ignored the range: start this part over.
				downloadedSize = 0;
				from = start;
			}
			if (end < 0 && task.getFileSize() <= 0 && conn.getContentLength() > 0) {
				task.setFileSize(from + conn.getContentLength());
			}
			new File(task.getDirPath()).mkdirs();
			out = new RandomAccessFile(new File(task.getDirPath(), task.getFileName()), "rw");
			out.seek(from);
			in = conn.getInputStream();
			byte[] buf = new byte[8192];
			int n;
			while (!paused && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				downloadedSize += n;
			}
			state = paused ? 5 : 6;
		} catch (Exception e) {
			e.printStackTrace();
			state = 7;
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null)
				conn.disconnect();
		}
		task.setState(state);
		task.checkFinished();
	}
}
