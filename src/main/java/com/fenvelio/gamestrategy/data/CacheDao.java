/*
 * Caches JSON responses in the cacheList table, keyed by gid and url. init must run once before
 * getInstance, which returns null until then. saveCache inserts a row, updateCache rewrites the
 * json of matching rows and getCache reads it back; each opens and closes the database through
 * DatabaseHelper.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 缓存存取
 */
public final class CacheDao {

	private static CacheDao instance = null;
	private DatabaseHelper dbHelper = null;

	private CacheDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	public static CacheDao getInstance() {
		return instance;
	}

	public synchronized static void init(Context context) {
		if (instance == null) {
			instance = new CacheDao(context);
		}
	}

	public long saveCache(String gid, String url, String json) {
		// Stays 0 if an exception is caught. Otherwise it holds the insert result: the new row id,
		// or -1 when SQLite rejects the row.
		long result = 0;
		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put("gid", gid);
			initialValues.put("url", url);
			initialValues.put("json", json);
			// Always inserts, so saving the same gid and url twice leaves two rows.
			result = db.insert("cacheList", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				dbHelper.closeDatabase();
			}
		}
		return result;
	}

	public String getCache(String gid, String url) {
		// Returned unchanged when no row matches or the query fails, so callers get an empty
		// string rather than null.
		String cacheStr = "";
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "select * from cacheList WHERE gid = ? and url = ?";
			c = db.rawQuery(sql, new String[] { gid, url });
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					// When several rows match, the loop keeps the json of the last row read.
					cacheStr = c.getString(c.getColumnIndex("json"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				dbHelper.closeDatabase();
			}
		}
		return cacheStr;
	}

	public synchronized void updateCache(String gid, String url, String json) {
		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("json", json);
			db.update("cacheList", cv, "gid = ? and url = ?", new String[] { gid, url });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				dbHelper.closeDatabase();
			}
		}
	}
}
