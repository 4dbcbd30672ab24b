/*
 * Records, for each logged-in user, which group belongs to a given game id, using the
 * officalGroupList table. The current user id is read from preferences under "userId" on each
 * call, with an empty string if unset. Rows written under one account are therefore not found
 * after switching to another. saveOfficialGroup adds a row linking a group id to a game id, and
 * findGroupId looks up that group id again.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 创建的官方群
 */
public final class OfficialGroupDao {

	private static OfficialGroupDao instance = null;
	private DatabaseHelper dbHelper = null;

	private OfficialGroupDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	public static OfficialGroupDao getInstance(Context context) {
		if (instance == null) {
			instance = new OfficialGroupDao(context);
		}
		return instance;
	}

	public long saveOfficialGroup(String groupId, String gameId) {
		long result = 0;
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "SELECT * FROM officalGroupList where myid = ? and groupid=?";
			c = db.rawQuery(sql, new String[] { PreferenceUtils.getStringValue("userId", ""),groupId });
			ContentValues initialValues = new ContentValues();
			initialValues.put("myid", PreferenceUtils.getStringValue("userId", ""));
			initialValues.put("groupid", groupId);
			initialValues.put("ownerid", gameId);
			// Inserts a new row on each call, and the gameId is stored in the ownerid column.
			result = db.insert("officalGroupList", null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				dbHelper.closeDatabase();
			}
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	public String findGroupId(String gameId) {
		String result = null;
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "select * from officalGroupList WHERE myid =? and ownerid =? ";
			c = db.rawQuery(sql, new String[] { PreferenceUtils.getStringValue("userId", ""), gameId });
			if (c != null) {
				// Only the first matching row is read. The result stays null when no row matches
				// or the query fails.
				if (c.moveToNext()) {
					result = c.getString(c.getColumnIndex("groupid"));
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
		return result;
	}

}
