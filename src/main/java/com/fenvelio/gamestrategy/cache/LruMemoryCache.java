package com.fenvelio.gamestrategy.cache;

import android.util.LruCache;

/**
 * Memory cache that evicts the least recently used entries once the total of sizeOf passes
 * maxSize; subclasses size entries and hear of removals as in LruCache.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

	public LruMemoryCache(int maxSize) {
		super(maxSize);
	}
}
