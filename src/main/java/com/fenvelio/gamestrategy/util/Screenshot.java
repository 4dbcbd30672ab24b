package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataOutputStream;
import java.io.File;

/**
 * 截屏: takes a screenshot with the root shell's screencap into the app's "screen" directory.
 */
public class Screenshot {

	private static String shotPath;

	public static void init(Context context) {
		File dir = context.getExternalFilesDir("screen");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "screen");
		}
		dir.mkdirs();
		shotPath = new File(dir, "screenshot.png").getAbsolutePath();
	}

	/**
	 * Runs "screencap -p" as root; true when it exited normally.
	 */
	public static boolean testShot() {
		if (shotPath == null) {
			return false;
		}
		Process process = null;
		try {
			new File(shotPath).delete();
			process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			os.writeBytes("screencap -p " + shotPath + "\n");
			os.writeBytes("exit\n");
			os.flush();
			return process.waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	/**
	 * The last screenshot, or null when there is none.
	 */
	public static Bitmap GetLocalOrNetBitmap() {
		if (shotPath == null || !new File(shotPath).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(shotPath);
	}
}
