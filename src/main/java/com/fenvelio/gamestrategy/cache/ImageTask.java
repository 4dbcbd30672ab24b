package com.fenvelio.gamestrategy.cache;

import android.graphics.Bitmap;

import com.fenvelio.gamestrategy.util.ImageUtils;
import com.lorbenix.utils.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * One image to load: filePath is its URL (and the memory and index key), key its file cache name.
 * Status 0 is pending, 1 taken by a loader. Two tasks for the same URL are equal. Callers override
 * onPostExecute to receive the bitmap (null on failure) on the main thread.
 */
public class ImageTask implements Serializable {
	private static final long serialVersionUID = 1L;
	public final String filePath;
	public final String key;
	private volatile int status = 0;

	public ImageTask(String url) {
		this.filePath = url;
		this.key = MD5Util.MD5(url);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** Downloads and decodes the image; null on failure. */
	public Bitmap doInBackground() {
		return ImageUtils.downloadNetworkBitmap(filePath);
	}

	/** The bitmap as PNG bytes for the caches. */
	CachedBytes transBitmapToBytesArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
			return null;
		byte[] data = out.toByteArray();
		return new CachedBytes(data, 0, data.length);
	}

	protected void onPostExecute(Bitmap bitmap) {
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ImageTask && filePath.equals(((ImageTask) o).filePath);
	}

	@Override
	public int hashCode() {
		return filePath.hashCode();
	}
}
