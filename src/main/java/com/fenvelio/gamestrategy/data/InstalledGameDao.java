/*
 * Records installed games in the gameList table and returns them all as InstalledPkgs. Each row
 * holds a game id, package name, icon url, app name and last open time. Package name is the key
 * used by deletePkg and updateOpenTime, and rows are not tied to a user. Like the sibling Dao
 * classes it is a singleton created by init and reached through getInstance, which gives null
 * before init.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.bean.InstalledPkgs;

import java.util.ArrayList;

public final class InstalledGameDao {
	
	private static InstalledGameDao instance = null;
	
	private DatabaseHelper helper = null;
	
	private InstalledGameDao (Context context) {
		helper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	public static InstalledGameDao getInstance() {
		return instance;
	}
	
	public synchronized static void init(Context context) {
		if (instance == null) {
			instance = new InstalledGameDao(context);
		}
	}
	
	/**
	 * 保存已安装程序
	 * @param game 已安装程序
	 */
	public long saveInstalledPkg(InstalledPkgs game) {
		SQLiteDatabase db = helper.openDatabase();
		long resId = 0;
		try {
			ContentValues cv = new ContentValues();
			cv.put("gid", game.getGid());
			cv.put("packagename", game.getPkg());
			cv.put("iconurl", game.getLogoUrl());
			cv.put("appname", game.getAppName());
			cv.put("opentime", game.getUpdateTime());
			// Each call inserts a new row. The result is the row id, -1 if SQLite rejects the row,
			// or 0 when the catch runs.
			resId = db.insert("gameList", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) helper.closeDatabase();
		}
		return resId;
	}
	
	/**
	 * 删除已安装程序
	 * @param pkg 包名
	 */
	public void deletePkg(String pkg) {
		SQLiteDatabase db = helper.openDatabase();
		try {
			// Concatenating with an empty string turns a null pkg into the text "null" rather than
			// a null argument. Every row with the matching package name is deleted.
			db.delete("gameList", "packagename = ? ", new String[]{""+pkg});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) helper.closeDatabase();
		}
	}
	
	/**
	 * 更新打开时间
	 * @param pkg 包名
	 * @param openTime 打开时间
	 */
	public synchronized void updateOpenTime(String pkg, String openTime) {
		// The method is synchronized on the instance, so concurrent open-time updates run one at a
		// time, but the other methods do not take that lock.
		SQLiteDatabase db = helper.openDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("opentime", openTime);
			// Updates every row with that package name. An unknown package changes nothing and
			// throws nothing.
			db.update("gameList", cv, "packagename = ? ", new String[]{""+pkg});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) helper.closeDatabase();
		}
	}
	
	/**
	 * 获取所有安装记录
	 * @return 已安装集合
	 */
	public ArrayList<InstalledPkgs> getInstalledPkgs() {
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		ArrayList<InstalledPkgs> lists = new ArrayList<InstalledPkgs>();
		try {
			// Reads the whole table with no filter or ordering, so rows come back in whatever
			// order SQLite yields them.
			cursor = db.query("gameList", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				String gid = cursor.getString(cursor.getColumnIndex("gid"));
				String pkg = cursor.getString(cursor.getColumnIndex("packagename"));
				String logoUrl = cursor.getString(cursor.getColumnIndex("iconurl"));
				String appName = cursor.getString(cursor.getColumnIndex("appname"));
				String updateTime = cursor.getString(cursor.getColumnIndex("opentime"));
				InstalledPkgs installPkg = new InstalledPkgs();
				installPkg.setGid(gid);
				installPkg.setPkg(pkg);
				installPkg.setLogoUrl(logoUrl);
				installPkg.setAppName(appName);
				installPkg.setUpdateTime(updateTime);
				lists.add(installPkg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return lists;
		} finally {
			if(cursor != null) cursor.close();
			if(db != null) helper.closeDatabase();
		}
		return lists;
	}
}
