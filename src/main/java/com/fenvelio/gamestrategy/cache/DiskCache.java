package com.fenvelio.gamestrategy.cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A single temporary file of at most maxSize bytes used as a ring: when the next image does not
 * fit, writing starts again at 0 and overwrites the oldest entries.
 */
class DiskCache {
	private final RandomAccessFile file;
	private final int maxSize;
	private int pos = 0;
	private int lap = 0;

	DiskCache(int maxSize) throws IOException {
		File f = File.createTempFile("imagecache", ".dat");
		f.deleteOnExit();
		this.file = new RandomAccessFile(f, "rw");
		this.maxSize = maxSize;
	}

	/** Null when the bytes cannot be written or are larger than the whole cache. */
	synchronized CacheEntry store(CachedBytes bytes) {
		int len = bytes.size();
		if (len > maxSize)
			return null;
		if (pos + len > maxSize) {
			pos = 0;
			lap++;
		}
		try {
			file.seek(pos);
			file.write(bytes.getBuffer(), bytes.getOffset(), len);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		CacheEntry entry = new CacheEntry(pos, pos + len, lap);
		pos += len;
		return entry;
	}

	/** False when the entry has been overwritten or cannot be read. */
	synchronized boolean read(CacheEntry entry, CachedBytes out) {
		boolean intact = entry.lap == lap || (entry.lap == lap - 1 && entry.start >= pos);
		if (!intact)
			return false;
		try {
			file.seek(entry.start);
			file.readFully(out.getBuffer(), out.getOffset(), entry.end - entry.start);
			out.setSize(entry.end - entry.start);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
