package com.fenvelio.gamestrategy.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 文件工具.
 */
public class FileUtil {

	/**
	 * The MD5 of the bytes as 32 lower-case hex digits.
	 */
	public static String getMD5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Makes the directories above the file.
	 */
	public static boolean createParentDir(File file) {
		File parent = file.getParentFile();
		return parent == null || parent.exists() || parent.mkdirs();
	}

	/**
	 * Makes the directories above the file and the (empty) file itself if it is missing.
	 */
	public static boolean createNewFileAndParentDir(File file) throws IOException {
		createParentDir(file);
		return file.exists() || file.createNewFile();
	}

	/**
	 * Writes the bytes to the file, replacing it and making its directories; false on failure.
	 */
	public static boolean writeBytesToFile(File file, byte[] data) {
		FileOutputStream out = null;
		try {
			createParentDir(file);
			out = new FileOutputStream(file);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
