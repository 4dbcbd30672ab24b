/*
 * Bitmap memory cache sized in bytes whose removal hook moves the old bitmap into the owner's
 * soft-reference map.
 */
package com.fenvelio.gamestrategy.cache;

import android.graphics.Bitmap;

import com.fenvelio.gamestrategy.util.BDebug;

import java.lang.ref.SoftReference;

class BitmapMemoryCache extends LruMemoryCache<String, Bitmap> {

	final ImageLoaderManager manager;
	
	BitmapMemoryCache(ImageLoaderManager owner, int maxSize) {
		super(maxSize);
		manager = owner;
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		if (bitmap == null)
			return super.sizeOf(key, bitmap);
		// Bytes per row times rows, e.g. 400 bytes per row by 100 rows counts 40000 toward
		// maxSize.
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected Bitmap create(String key) {
		BDebug.i("ImageCacheManager", "createKey:" + key);
		return super.create(key);
	}

	// 被移出内存缓存的图片转存为软引用
	@Override
	protected void entryRemoved(boolean evicted, String key,
			Bitmap oldValue, Bitmap newValue) {
		// oldValue is stored whatever evicted says, replacing any earlier soft entry under the
		// same key.
		manager.softCache.put(key, new SoftReference<Bitmap>(oldValue));
	}

}
