package com.fenvelio.gamestrategy.cache;

import java.util.ArrayList;

/**
 * Reuses byte buffers between image loads; at most 8 are kept.
 */
class BytePool {
	private static final int MAX_POOLED = 8;
	private static BytePool instance;
	private final ArrayList<byte[]> free = new ArrayList<byte[]>();

	static synchronized BytePool getInstance() {
		if (instance == null)
			instance = new BytePool();
		return instance;
	}

	/** A buffer of at least length bytes, holding length bytes from offset 0. */
	synchronized CachedBytes obtain(int length) {
		for (int i = 0; i < free.size(); i++) {
			if (free.get(i).length >= length)
				return new CachedBytes(free.remove(i), 0, length);
		}
		return new CachedBytes(new byte[length], 0, length);
	}

	synchronized void recycle(CachedBytes bytes) {
		if (bytes != null && free.size() < MAX_POOLED)
			free.add(bytes.getBuffer());
	}
}
