package com.fenvelio.gamestrategy.adapter;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes all frames of a GIF (87a/89a) into full-size bitmaps, with each frame's delay in
 * milliseconds. Frames are drawn over the previous one as their disposal method says.
 */
public class GifDecoder {

	/** delay used when a frame gives none, as browsers do */
	private static final int DEFAULT_DELAY = 100;

	private byte[] data;
	private int pos;
	private int width;
	private int height;
	private int[] globalTable;
	private int bgIndex;

	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();

	/** graphic control of the next image */
	private int dispose;
	private boolean transparency;
	private int transIndex;
	private int delay;

	/**
	 * Reads the whole stream. A stream that is not a GIF or breaks off yields the frames read up
	 * to that point.
	 */
	public void read(InputStream in) {
		frames.clear();
		delays.clear();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			data = out.toByteArray();
			pos = 0;
			readContents();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			// truncated or broken data
			e.printStackTrace();
		}
	}

	public int getFrameCount() {
		return frames.size();
	}

	public Bitmap getFrame(int index) {
		return frames.get(index);
	}

	public int getDelay(int index) {
		return delays.get(index);
	}

	private int readByte() {
		return data[pos++] & 0xff;
	}

	private int readShort() {
		return readByte() | (readByte() << 8);
	}

	private int[] readColorTable(int count) {
		int[] table = new int[256];
		for (int i = 0; i < count; i++) {
			table[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
		}
		return table;
	}

	private void skipBlocks() {
		int size;
		while ((size = readByte()) > 0) {
			pos += size;
		}
	}

	private void readContents() {
		if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			return;
		}
		pos = 6;
		width = readShort();
		height = readShort();
		int packed = readByte();
		bgIndex = readByte();
		readByte(); // pixel aspect ratio
		if ((packed & 0x80) != 0) {
			globalTable = readColorTable(2 << (packed & 7));
		}
		int[] canvas = new int[width * height];
		while (pos < data.length) {
			int code = readByte();
			if (code == 0x2C) {
				canvas = readImage(canvas);
			} else if (code == 0x21) {
				if (readByte() == 0xF9) {
					readByte(); // block size
					int flags = readByte();
					dispose = (flags & 0x1c) >> 2;
					transparency = (flags & 1) != 0;
					delay = readShort() * 10;
					transIndex = readByte();
					readByte(); // terminator
				} else {
					skipBlocks();
				}
			} else {
				// 0x3B ends the file; anything else cannot be read on
				return;
			}
		}
	}

	private int[] readImage(int[] canvas) {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = readByte();
		boolean interlace = (packed & 0x40) != 0;
		int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
		int[] previous = canvas.clone();
		byte[] pixels = decodePixels(iw * ih);

		for (int i = 0; i < ih; i++) {
			int line = interlace ? interlacedLine(i, ih) : i;
			int y = iy + line;
			if (y >= height) {
				continue;
			}
			for (int j = 0; j < iw; j++) {
				int x = ix + j;
				if (x >= width) {
					break;
				}
				int index = pixels[i * iw + j] & 0xff;
				if (!(transparency && index == transIndex) && table != null) {
					canvas[y * width + x] = table[index];
				}
			}
		}
		frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
		delays.add(delay > 0 ? delay : DEFAULT_DELAY);

		// what the next frame is drawn over
		int[] next = canvas;
		if (dispose == 2) {
			next = canvas.clone();
			int bg = transparency || globalTable == null ? 0 : globalTable[bgIndex];
			for (int y = iy; y < Math.min(iy + ih, height); y++) {
				for (int x = ix; x < Math.min(ix + iw, width); x++) {
					next[y * width + x] = bg;
				}
			}
		} else if (dispose == 3) {
			next = previous;
		}
		dispose = 0;
		transparency = false;
		delay = 0;
		return next;
	}

	/** the image line that the i-th stored line of an interlaced image belongs to */
	private static int interlacedLine(int i, int h) {
		int pass1 = (h + 7) / 8;
		if (i < pass1) {
			return i * 8;
		}
		i -= pass1;
		int pass2 = (h + 3) / 8;
		if (i < pass2) {
			return i * 8 + 4;
		}
		i -= pass2;
		int pass3 = (h + 1) / 4;
		if (i < pass3) {
			return i * 4 + 2;
		}
		return (i - pass3) * 2 + 1;
	}

	/** LZW-decodes the image data into count color indices */
	private byte[] decodePixels(int count) {
		byte[] pixels = new byte[count];
		int minCodeSize = readByte();
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		short[] prefix = new short[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		for (int code = 0; code < clear; code++) {
			suffix[code] = (byte) code;
		}
		int codeSize = minCodeSize + 1;
		int available = clear + 2;
		int oldCode = -1;
		int first = 0;
		int bits = 0;
		int datum = 0;
		int out = 0;
		int blockLeft = 0;

		while (out < count) {
			while (bits < codeSize) {
				if (blockLeft == 0) {
					blockLeft = readByte();
					if (blockLeft == 0) {
						return pixels; // data ends early
					}
				}
				datum |= readByte() << bits;
				bits += 8;
				blockLeft--;
			}
			int code = datum & ((1 << codeSize) - 1);
			datum >>= codeSize;
			bits -= codeSize;

			if (code == clear) {
				codeSize = minCodeSize + 1;
				available = clear + 2;
				oldCode = -1;
				continue;
			}
			if (code == end) {
				break;
			}
			if (oldCode == -1) {
				pixels[out++] = suffix[code];
				oldCode = code;
				first = code;
				continue;
			}
			int inCode = code;
			int top = 0;
			if (code >= available) {
				stack[top++] = (byte) first;
				code = oldCode;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			if (available < 4096) {
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				if ((available & ((1 << codeSize) - 1)) == 0 && available < 4096) {
					codeSize++;
				}
			}
			oldCode = inCode;
			while (top > 0 && out < count) {
				pixels[out++] = stack[--top];
			}
		}
		// skip the rest of the image data
		pos += blockLeft;
		skipBlocks();
		return pixels;
	}
}
