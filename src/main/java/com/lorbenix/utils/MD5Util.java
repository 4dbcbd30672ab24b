package com.lorbenix.utils;

import java.security.MessageDigest;

/**
 * MD5 digest of a string's UTF-8 bytes as 32 upper-case hex characters.
 */
public class MD5Util {
	private static final char[] HEX = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
			'A', 'B', 'C', 'D', 'E', 'F' };

	public static String MD5(String text) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			char[] hexChars = new char[md.length * 2];
			int k = 0;
			for (int i = 0; i < md.length; i++) {
				hexChars[k++] = HEX[md[i] >>> 4 & 0xf];
				hexChars[k++] = HEX[md[i] & 0xf];
			}
			return new String(hexChars);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
