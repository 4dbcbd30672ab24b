package com.fenvelio.gamestrategy.cache;

/**
 * Where an image's bytes lie in the disk cache file: [start, end), written in the given lap of
 * the file.
 */
class CacheEntry {
	final int start;
	final int end;
	final int lap;

	CacheEntry(int start, int end, int lap) {
		this.start = start;
		this.end = end;
		this.lap = lap;
	}
}
