/*
 * Maintains the recent-conversation list in the recentConversation table, one row per owner uid
 * and target id. saveConversation updates or inserts that row as messages arrive, and
 * updateSendState and updateUnread each change a single field. getConversations reads a user's
 * rows, newest first, and claimGuestConversations moves rows stored under uid "0" to the current
 * user id from preferences. Each method opens the database through DatabaseHelper, closes it in
 * finally and prints exceptions instead of passing them on.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.bean.message.RecentConversation;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * 数据库-最近会话表
 */
public final class RecentConversationDao {
	private static RecentConversationDao instance = null;
	private DatabaseHelper dbHelper = null;

	private RecentConversationDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	public static RecentConversationDao getInstance(Context context) {
		if (instance == null) {
			instance = new RecentConversationDao(context);
		}
		return instance;
	}

	/**
	 * 获取最近会话列表
	 * 
	 * @return
	 */
	public ArrayList<RecentConversation> getConversations(String userId) {
		ArrayList<RecentConversation> cons = new ArrayList<RecentConversation>();
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			// Sorted by time, descending, so the latest conversation comes first.
			String sql = "select * from recentConversation where uid=? order by time desc";
			c = db.rawQuery(sql, new String[] {userId});
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					RecentConversation rc = new RecentConversation();
					rc.setTargetid(c.getString(c.getColumnIndex("targetid")));
					rc.setContent(c.getString(c.getColumnIndex("content")));
					rc.setPhoto(c.getString(c.getColumnIndex("photo")));
					rc.setShowname(c.getString(c.getColumnIndex("showname")));
					rc.setTime(c.getLong(c.getColumnIndex("time")));
					rc.setType(c.getInt(c.getColumnIndex("type")));
					rc.setUnread(c.getInt(c.getColumnIndex("unread")));
					// The success column holds the send state written by saveConversation and
					// updateSendState.
					rc.setSendState(c.getString(c.getColumnIndex("success")));
					cons.add(rc);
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
		return cons;
	}
	
	/**
	 * 更新发送状态
	 * 
	 * @param msgId
	 * @param sendState
	 */
	public void updateSendState(String msgId, String sendState) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "SELECT * FROM recentConversation where msgid=?";
			c = db.rawQuery(sql, new String[] { msgId });
			// Only rows holding this message id change. saveConversation overwrites msgid with
			// each newer message, so a state update for an older message finds no row and writes
			// nothing.
			if (c != null && c.moveToFirst()) {
				ContentValues cv = new ContentValues();
				cv.put("success", sendState);
				// 更新发送状态
				db.update("recentConversation", cv, "msgid = ?", new String[] { msgId });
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
	 * 保存最近会话
	 * @param msgId
	 * @param uid
	 * @param targetid
	 * @param showname
	 * @param photo
	 * @param content
	 * @param unread
	 * @param time
	 * @param type
	 * @param noAddOne
	 * @param sendState
	 * @param voiceState
	 */
	public void saveConversation(String msgId, String uid, String targetid, String showname, String photo,String content, int unread, long time, int type, boolean noAddOne,String sendState, String voiceState) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "SELECT * FROM recentConversation where targetid = ? and uid=?";
			c = db.rawQuery(sql, new String[] { targetid, uid });
			if (c != null && c.moveToFirst()) {
				ContentValues cv = new ContentValues();
				// When noAddOne is true, the given unread is added to the stored count and content
				// is replaced: stored 3 plus unread 1 gives 4. When it is false, unread overwrites
				// the stored count and content keeps its old value.
				if(noAddOne) {
					int nowCount = c.getInt(c.getColumnIndex("unread"));
					unread += nowCount;
					cv.put("content", content);
				}
				cv.put("msgid", msgId);
				cv.put("time", time);
				cv.put("unread", unread);
				cv.put("success", sendState);
						
				// An empty showname keeps the stored one.
				if(!TextUtils.isEmpty(showname)){
					cv.put("showname", showname);
				}
				// 已存在则更新
				db.update("recentConversation", cv, "targetid = ? and uid=?", new String[] { targetid, uid });
			} else {
				ContentValues initialValues = new ContentValues();
				initialValues.put("msgid", msgId);
				initialValues.put("uid", uid);
				initialValues.put("targetid", targetid);
				initialValues.put("showname", showname);
				initialValues.put("photo", photo);
				initialValues.put("content", content);
				initialValues.put("unread", unread);
				initialValues.put("time", time);
				initialValues.put("success", sendState);
				initialValues.put("voiceState", voiceState);
				initialValues.put("type", type);
				db.insert("recentConversation", null, initialValues);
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
	 * 游客记录迁移到个人
	 */
	public synchronized void claimGuestConversations() {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "select * from recentConversation WHERE uid = ? ";
			// "0" is the uid under which guest conversations are stored.
			c = db.rawQuery(sql, new String[] {"0"});
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					ContentValues cv = new ContentValues();
					cv.put("uid",  PreferenceUtils.getStringValue("userId", ""));
					// The first pass updates every row whose uid is "0", so all guest rows move at
					// once. If no user id is stored, they get the empty string.
					db.update("recentConversation", cv, "uid = ? ", new String[] { c.getString(c.getColumnIndex("uid")) });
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

	/**
	 * 更新 未读消息数或清空
	 * 
	 * @param uid
	 * @param targetid
	 * @param clear
	 */
	public void updateUnread(String uid, String targetid, boolean clear) {
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor c = null;
		try {
			String sql = "SELECT * FROM recentConversation where targetid = ? and uid=?";
			c = db.rawQuery(sql, new String[] {  targetid, uid  });
			if (c != null && c.moveToFirst()) {
				ContentValues cv = new ContentValues();
				// clear sets unread to 0. Otherwise the stored count drops by one, so 2 becomes 1,
				// and never goes below zero.
				if(clear) {
					cv.put("unread", 0);
				}else {
					int nowCount = c.getInt(c.getColumnIndex("unread"));
					if(nowCount > 0) {
						cv.put("unread", nowCount-1);
					}
				}
				// 更新
				db.update("recentConversation", cv, "targetid = ? and uid=?", new String[] { targetid, uid });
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
	
	public int deleteByUid(String uid) {
		int result = 0;
		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			String whereClause = "uid=?";
			// Removes all conversations of one owner and returns the number of rows deleted, or 0
			// if an exception is caught.
			result = db.delete("recentConversation", whereClause, new String[]{uid});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				dbHelper.closeDatabase();
			}
		}
		return result;
	}
	
	public int deleteConversation(String targetid, String uid) {
		int result = 0;
		SQLiteDatabase db = dbHelper.openDatabase();
		try {
			String whereClause = "targetid = ? and uid=?";
			// Removes the single conversation between this owner and target and returns the number
			// of rows deleted.
			result = db.delete("recentConversation", whereClause, new String[]{
					targetid, uid });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				dbHelper.closeDatabase();
			}
		}
		return result;
	}
	
}
