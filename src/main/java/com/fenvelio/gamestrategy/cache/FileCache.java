package com.fenvelio.gamestrategy.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image bytes kept as files named by key under the app's cache directory, across runs.
 */
class FileCache {
	private static File dir;

	static synchronized void init(Context context) {
		if (dir == null) {
			dir = new File(context.getCacheDir(), "images");
			dir.mkdirs();
		}
	}

	static void save(String key, CachedBytes bytes) {
		if (dir == null || key == null)
			return;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, key));
			out.write(bytes.getBuffer(), bytes.getOffset(), bytes.size());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Null when nothing is stored under key; the bytes come from BytePool. */
	static CachedBytes load(String key) {
		if (dir == null || key == null)
			return null;
		File f = new File(dir, key);
		if (!f.isFile())
			return null;
		FileInputStream in = null;
		CachedBytes bytes = BytePool.getInstance().obtain((int) f.length());
		try {
			in = new FileInputStream(f);
			int read = 0;
			int n;
			while (read < bytes.size() && (n = in.read(bytes.getBuffer(), read, bytes.size() - read)) != -1)
				read += n;
			bytes.setSize(read);
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
			BytePool.getInstance().recycle(bytes);
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
