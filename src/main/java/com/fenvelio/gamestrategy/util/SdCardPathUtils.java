/*
 * Finds a storage path that can be written. The primary card path is read from /proc/mounts, and
 * the app checks whether it works by creating and deleting a test file. If that fails, the mount
 * table is scanned for external cards. Their mount points are joined into one string, with "*"
 * before FAT mounts, and getRealCanUseSDcard then splits it back apart and chooses one.
 */
package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dz.guide.qmcs.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

public class SdCardPathUtils {
	
	/**
	 * 获取可用的SDcard路径
	 */
	public static String getRealCanUseSDcard(Context context) {
		// Returns "" when neither path can be used. A toast is shown only when the external scan
		// finds nothing.
		String curCommonSDPath = getSDCardPath();
		String curExternalSDPath = "";
		String resultPath = "";
		if (!SdCardPathUtils.isSdcardExist(curCommonSDPath)) {
			curExternalSDPath = getSDCardPathEx();
			if (TextUtils.isEmpty(curExternalSDPath)) {
				CommonUtility.showToast(context,
						context.getString(R.string.no_sdcard));
			} else {
				String[] sdCardPathList = curExternalSDPath.split("\\*");
				// Any other count, such as one FUSE path with no FAT path, leaves the result as
				// "".
				if (2 == sdCardPathList.length) {// 两个sdcard都存在
					// 取存在一个时，优先使用非空的，且与默认的路径不同的外部存储卡
					if (curCommonSDPath.equals(sdCardPathList[0])) {
						resultPath = sdCardPathList[1];
					} else if (curCommonSDPath.equals(sdCardPathList[1])) {
						resultPath = sdCardPathList[0];
					} else {
						// An empty first entry means the string began with "*", so the second
						// entry is taken.
						if (TextUtils.isEmpty(sdCardPathList[0])) {
							resultPath = sdCardPathList[1];
						} else {
							resultPath = sdCardPathList[0];
						}
					}

				}
			}
		} else {
			resultPath = curCommonSDPath;
		}
		return resultPath;
	}

	/**
	 * 获取当前可用的SD卡路径
	 */
	private static String getSDCardPath() {
        BufferedInputStream is = null;
        BufferedReader reader = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process;
            process = runtime.exec("cat /proc/mounts");
            is = new BufferedInputStream(process.getInputStream());
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
            		Log.i("CommonUtil:getSDCardPath", line);
                // Only a line naming both "sdcard" and ".android_secure" is used. The second field
                // is its mount point.
                if (line.contains("sdcard") && line.contains(".android_secure")) {
                    String[] strArray = line.split(" ");
                    if ((strArray != null) && (strArray.length >= 5)) {
                        // For example, "/mnt/sdcard/.android_secure" becomes "/mnt/sdcard".
                        String result = strArray[1].replace("/.android_secure", "");
                        if (is != null) {
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
                        }
                        if (reader != null) {
							try {
								reader.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
                        return result;
                    }
                }
                if (process.waitFor() != 0 && process.exitValue() == 1) {
                		Log.e("CommonUtil:getSDCardPath", "命令执行失败!");
                }
            }
        } catch (Exception e) {
        		Log.e("CommonUtil:getSDCardPath" , e.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when no line matches or an exception is thrown. It falls back to the platform's
		// external storage directory.
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 获取扩展SD卡存储目录
	  * 
	  * 返回各挂载点拼接成的字符串，fat 类型的挂载点前加 "*"
	  * 
	  */
	private static String getSDCardPathEx() {
		// Starts empty, so "" means no FAT or FUSE mount was found.
		String mount = new String();
		try {
			Runtime runtime = Runtime.getRuntime();
			Process proc = runtime.exec("mount");
			InputStream is = proc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			String line;
			BufferedReader br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				if (line.contains("secure"))
					continue;
				if (line.contains("asec"))
					continue;
				
				// FAT mount points get a leading "*" and FUSE ones are added with no separator.
				// Two FUSE mounts in a row join into one path-like string.
				if (line.contains("fat")) {
					String[] pars = line.split(" ");
					if (pars != null && pars.length > 1) {
					int columnIndex = 1;
					mount = mount.concat("*" + pars[columnIndex]);
					}
				} else if (line.contains("fuse")) {
					String[] pars = line.split(" ");
					if (pars != null && pars.length > 1) {
					int columnIndex = 1;
						mount = mount.concat("" + pars[columnIndex]);
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mount;
	}

	/**
	 * 判断有没有存储卡
	 */
	private static boolean isSdcardExist(String curPaths) {
		// The path passes only if creating and deleting the test file throws nothing. The file
		// name is the current time in milliseconds plus ".test", under Android/data/catch.
		boolean result = true;
		try {
			// 尝试在该路径下创建并删除一个临时文件
	        String storageDirectory = curPaths + "/Android/data/catch/";
	        File storageFile = new File(storageDirectory + new Date().getTime() + ".test");
	        FileUtil.createParentDir(storageFile);
	        storageFile.createNewFile();
	        storageFile.delete();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
}
