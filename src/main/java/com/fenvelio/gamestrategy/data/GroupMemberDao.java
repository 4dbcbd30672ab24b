/*
 * Keeps a local copy of group membership in the groupMumbers table, one row per pair of group id
 * and member id. saveGroupMember updates the row for that pair or inserts it. getGroupMembers
 * reads every member of a group into SimpleContacts, and the two delete methods remove either one
 * member or a whole group. init must be called before getInstance returns anything but null. Each
 * method opens and closes the database through DatabaseHelper around its own work.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.bean.voice.SimpleContacts;

import java.util.ArrayList;

/**
 * 群成员存取
 */
public final class GroupMemberDao {

	private static GroupMemberDao instance = null;
	private DatabaseHelper dbHelper = null;

	private GroupMemberDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	public static GroupMemberDao getInstance() {
		return instance;
	}

	public synchronized static void init(Context context) {
		if (instance == null) {
			instance = new GroupMemberDao(context);
		}
	}
	public long saveGroupMember(SimpleContacts friend, String groupId) {
		// Holds the number of rows updated when the member exists, or the new row id (or -1) after
		// an insert. It stays 0 if an exception is caught.
		long result = 0;
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "SELECT * FROM groupMumbers where groupid = ? and memberid = ?";
			c = db.rawQuery(sql, new String[] {groupId, friend.getUid()});
			// A matching row means the member is already stored, so only the logo, name and zone
			// fields are refreshed.
			if (c != null && c.moveToNext()) {
				ContentValues cv = new ContentValues();
				cv.put("memberlogo", friend.getPhoto());
				cv.put("membername", friend.getNickname());
				// 更新zone信息
				if(!TextUtils.isEmpty(friend.getZoneid())) {
					cv.put("zoneid", friend.getZoneid());
					cv.put("zonename", friend.getZonename());
				}
				result = db.update("groupMumbers", cv, "groupid = ? and memberid = ?",
						new String[] { groupId, friend.getUid() });
			} else {
				ContentValues initialValues = new ContentValues();
				initialValues.put("groupid", groupId);
				initialValues.put("memberid", friend.getUid());
				initialValues.put("memberlogo", friend.getPhoto());
				initialValues.put("membername", friend.getNickname());
				if(!TextUtils.isEmpty(friend.getZoneid())) {
					initialValues.put("zoneid", friend.getZoneid());
					initialValues.put("zonename", friend.getZonename());
				}
				result = db.insert("groupMumbers", null, initialValues);
			}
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
	
	public void deleteGroup(String groupId) {
		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			String whereClause = "groupid = ? ";
			// Removes every member row of the group in one statement.
			db.delete("groupMumbers", whereClause, new String[] { groupId });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				dbHelper.closeDatabase();
			}
		}
	}
	public void deleteGroupMember(String groupId, String memId) {
		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			String whereClause = "groupid = ? and memberid = ?";
			db.delete("groupMumbers", whereClause, new String[] { groupId, memId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				dbHelper.closeDatabase();
			}
		}
	}
	
	/**
	 * 获取群成员列表
	 * 
	 * @param groupId
	 * @return
	 */
	public ArrayList<SimpleContacts> getGroupMembers(String groupId) {
		ArrayList<SimpleContacts> list = new ArrayList<SimpleContacts>();
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			// No ordering is applied, so members come back in the order SQLite returns them.
			String sql = "select * from groupMumbers WHERE groupid =? ";
			c = db.rawQuery(sql, new String[] { groupId });
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					SimpleContacts user = new SimpleContacts();
					user.setUid(c.getString(c.getColumnIndex("memberid")));
					user.setPhoto(c.getString(c.getColumnIndex("memberlogo")));
					user.setNickname(c.getString(c.getColumnIndex("membername")));
					// zoneid and zonename come back null for members saved without a zone.
					user.setZoneid(c.getString(c.getColumnIndex("zoneid")));
					user.setZonename(c.getString(c.getColumnIndex("zonename")));
					list.add(user);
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
		return list;
	}
}
