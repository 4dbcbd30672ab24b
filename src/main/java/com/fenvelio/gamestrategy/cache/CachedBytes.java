package com.fenvelio.gamestrategy.cache;

/**
 * A run of bytes in a (possibly larger, pooled) buffer: size bytes from offset.
 */
class CachedBytes {
	private final byte[] buffer;
	private final int offset;
	private int size;

	CachedBytes(byte[] buffer, int offset, int size) {
		this.buffer = buffer;
		this.offset = offset;
		this.size = size;
	}

	byte[] getBuffer() {
		return buffer;
	}

	int getOffset() {
		return offset;
	}

	int size() {
		return size;
	}

	void setSize(int size) {
		this.size = size;
	}
}
