/*
 * Stores friend requests for each local user in the addFriend table and keeps a count of unread
 * requests in preferences. saveFriendRequest updates the row for a known sender or inserts a new
 * one. getFriends reads a user's rows, newest first, into SimpleUser objects; markFriend sets
 * voiceState to "1" and deleteFriend removes rows. Each database method opens the database through
 * the shared DatabaseHelper and closes it in finally. Exceptions are printed rather than thrown,
 * so on failure a caller gets an empty or partial list, or no change.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加好友
 */
public final class AddFriendDao {
	/**
	 * Created on the first getInstance call; later calls ignore their Context and return this
	 * object.
	 */
	private static AddFriendDao instance = null;
	private DatabaseHelper dbHelper = null;

	private AddFriendDao(Context context) {
		// Uses the application context, so the helper holds no reference to the caller's
		// short-lived context.
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	public static AddFriendDao getInstance(Context context) {
		if (instance == null) {
			instance = new AddFriendDao(context);
		}
		return instance;
	}

	/**
	 * 获取加好友列表
	 * 
	 * @return
	 */
	public List<SimpleUser> getFriends(String myid) {
		List<SimpleUser> friends = new ArrayList<SimpleUser>();
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "select * from addFriend WHERE userid = ? order by createtime desc";
			// Rows are sorted by createtime, descending, so the newest request is first in the
			// returned list.
			c = db.rawQuery(sql, new String[] { myid });
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					SimpleUser user = new SimpleUser();
					user.setId(c.getString(c.getColumnIndex("fromid")));
					// Columns go into SimpleUser fields with different names: content into city,
					// sender into nickname and voiceState into isFriends.
					user.setCity(c.getString(c.getColumnIndex("content")));
					user.setElevel(c.getString(c.getColumnIndex("elevel")));
					user.setLevel(c.getString(c.getColumnIndex("level")));
					user.setNickname(c.getString(c.getColumnIndex("sender")));
					// voiceState is parsed as an integer. If it is null or not numeric, the
					// exception is caught below and only the rows read so far are returned.
					user.setIsFriends(Integer.valueOf(c.getString(c
							.getColumnIndex("voiceState"))));
					user.setPhoto(c.getString(c.getColumnIndex("photo")));
					friends.add(user);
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
		return friends;
	}

	/**
	 * 删除加好友
	 * 
	 * @param myid
	 * @param friendId
	 */
	public void deleteFriend(String myid, String friendId) {
		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			// A row matches when it belongs to myid and friendId is in either fromid or toid, so
			// friendId is bound twice.
			String whereClause = "userid = ? and (fromid = ? or toid = ?)";
			db.delete("addFriend", whereClause, new String[] { myid, friendId,
					friendId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				dbHelper.closeDatabase();
			}
		}
	}

	/**
	 * 保存加好友
	 * 
	 * @param id
	 * @param userid
	 * @param myid
	 * @param friendid
	 * @param content
	 * @param elevel
	 * @param level
	 * @param createtime
	 * @param voiceState
	 * @param sender
	 * @param photo
	 */
	public void saveFriendRequest(String id, String userid, String myid,
			String friendid, String content, String elevel, String level,
			long createtime, String voiceState, String sender, String photo) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "SELECT * FROM addFriend where userid = ? and fromid=?";
			c = db.rawQuery(sql, new String[] { myid, friendid });
			// A stored row for the same owner and sender means a repeat request, so its fields are
			// overwritten instead of adding a second row.
			if (c != null && c.moveToFirst()) {
				ContentValues cv = new ContentValues();
				cv.put("id", id);
				cv.put("sendId", userid);
				cv.put("content", content);
				cv.put("elevel", elevel);
				cv.put("level", level);
				cv.put("createtime", createtime);
				cv.put("sender", sender);
				cv.put("photo", photo);
				cv.put("voiceState", voiceState);
				// 已存在则更新
				db.update("addFriend", cv, "fromid = ?",
						new String[] { friendid });
			} else {
				// Only this insert path sets userid and fromid, the two columns that the queries
				// in this class key on.
				ContentValues initialValues = new ContentValues();
				initialValues.put("id", id);
				initialValues.put("sendId", userid);
				initialValues.put("userid", myid);
				initialValues.put("fromid", friendid);
				initialValues.put("content", content);
				initialValues.put("elevel", elevel);
				initialValues.put("level", level);
				initialValues.put("createtime", createtime);
				initialValues.put("sender", sender);
				initialValues.put("photo", photo);
				initialValues.put("voiceState", voiceState);
				db.insert("addFriend", null, initialValues);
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
	}

	/**
	 * 更新未读数：为true时清零，否则加一
	 * 
	 * @param myid
	 * @param fromRequest
	 */
	public synchronized void updateUnreadCount(String myid, boolean fromRequest) {
		// When true, the counter for myid is reset to 0. Otherwise it is read, with a default of
		// 0, and stored plus one, so 2 becomes 3. The method is synchronized so that the read and
		// the write are not interleaved between threads.
		if (fromRequest) {
			PreferenceUtils.setIntValue("unReadAddFriend" + myid, 0);
		} else {
			int noReadCount = PreferenceUtils.getIntValue("unReadAddFriend" + myid, 0);
			PreferenceUtils.setIntValue("unReadAddFriend" + myid, noReadCount + 1);
		}
	}

	public synchronized void markFriend(String myid, String friendid) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			// The update below matches the same rows as this query, so every row from friendid
			// under myid gets voiceState "1". getFriends then reports isFriends as 1 for that
			// sender.
			String sql = "select * from addFriend WHERE userid = ? and (fromid = ? )";

			c = db.rawQuery(sql, new String[] { myid, friendid });
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					ContentValues cv = new ContentValues();
					cv.put("voiceState", "1");
					db.update("addFriend", cv, "userid = ? and (fromid = ? )",
							new String[] { myid, friendid });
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
	}
}
