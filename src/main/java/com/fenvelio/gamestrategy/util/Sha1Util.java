package com.fenvelio.gamestrategy.util;

import java.security.MessageDigest;

/**
 * SHA-1 摘要.
 */
public class Sha1Util {

	/**
	 * The SHA-1 of the text's UTF-8 bytes as 40 lower-case hex digits.
	 */
	public static String SHA1Encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
