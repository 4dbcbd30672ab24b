/*
 * Splits a full file path at its last '/' into a directory part that keeps the slash and a file
 * name, or joins a name and a directory into one full path. "/sdcard/a.jpg" gives path "/sdcard/"
 * and name "a.jpg". A path with no slash, or ending in one, leaves both parts empty.
 */
package com.lorbenix.ft;

import android.util.Log;

import java.io.File;

class utilFtFilePathParse {
	final FtManager ftManager;
	private String strFullName;
	private String strName;
	private String strPath;
	
	
	public utilFtFilePathParse(FtManager ftManager,String fullName) {
		this.ftManager =  ftManager;
		Log.d(FtManager.TAG, "file path parse input:" + fullName);
		
		if(null == fullName) {
			Log.w(FtManager.TAG, "file path parser err, fullName is null");
			strFullName = "";
			strName = "";
			strPath = "";
		}
		else {
			strFullName = fullName;
			int lastSlashIndex = strFullName.lastIndexOf('/');
			
			// Only '/' counts as a separator; "a.jpg" and "/sdcard/" both yield empty name and
			// path.
			if((lastSlashIndex < 0) || (lastSlashIndex == (strFullName.length() - 1))) {
				Log.w(FtManager.TAG, "file path parser err, fullName:" + fullName);
				strName = "";
				strPath = "";
			}
			else {
				strPath = strFullName.substring(0, lastSlashIndex + 1);
				strName = strFullName.substring(lastSlashIndex + 1, strFullName.length());
			}
		}
		
		Log.d(FtManager.TAG, "path:" + strPath + ",name:" + strName);
	}
	
	public utilFtFilePathParse(FtManager ftManager,String name,String path) {
		this.ftManager = ftManager;
		if((null == name) || (null == path)) {
			Log.w(FtManager.TAG, "file path parser err, name:" + name + ",path:" + path);
			strFullName = "";
			strName = "";
			strPath = "";
		}
		else {
			// A separator is added only when the path does not already end in '/', so "/sdcard"
			// and "/sdcard/" give the same full name.
			if(path.lastIndexOf('/') == path.length() -1) {
				strFullName = path + name;
			}
			else {
				strFullName = path + File.separator + name;
			}
			
			strName = name;
			strPath = path;
		}
	}
	
	public String getFullName() {
		return strFullName;
	}
	
	public String getName() {
		return strName;
	}
	
	public String getPath() {
		return strPath;
	}
}
