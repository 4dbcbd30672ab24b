/*
 * Stores the signed-in user's friends in the friendList table and reads them back as SimpleUser
 * objects. Every query, update and delete is scoped by a myid value read from PreferenceUtils
 * under "userId", so one table can hold the lists of several accounts side by side. One shared
 * instance is built by init and fetched with getInstance. Each method opens the database from the
 * shared DatabaseHelper and closes it in finally, so the handle is given back even when a query
 * throws.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

public final class FriendDao {
	
	/** 通过单例实现Dao */
	private static FriendDao instance = null;
	
	/** 用来操作数据库的对象 */
	private DatabaseHelper helper = null;
	
	/**
	 * 私有方法构造
	 * @param context 上下文
	 */
	private FriendDao (Context context) {
		// Passes the application context rather than the caller's, so the long-lived singleton is
		// not tied to a short-lived component.
		helper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	/**
	 * 获得Dao的实例代码
	 * @return 返回对象实例
	 */
	public static FriendDao getInstance() {
		// Returns null until init has run, so init must be called before any caller uses the Dao.
		return instance;
	}
	
	/**
	 * 初始化操作，如果已经实例化好则不做处理.<br>
	 * @param context 上下文
	 */
	public synchronized static void init(Context context) {
		// The synchronized null check means repeated init calls from any thread create only one
		// instance, and later contexts are ignored.
		if (instance == null) {
			instance = new FriendDao(context);
		}
	}
	
	/**
	 * 保存好友到数据库，已存在则更新
	 */
	public long saveUser(SimpleUser user) {
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		long res = 0;
		try {
			// Looks for an existing row for this owner and friend. A hit takes the update branch
			// and a miss takes the insert branch, so saving the same friend again overwrites the
			// row instead of adding another.
			cursor = db.rawQuery("SELECT * FROM friendList where myid = ? and friendid=?", 
					new String[]{PreferenceUtils.getStringValue("userId", ""), user.getId()});
			ContentValues cv = null;
			if (cursor != null && cursor.moveToNext()){
				cv = new ContentValues();
				cv.put("friendlogo", user.getPhoto());
				cv.put("friendname", user.getNickname());
				cv.put("friendelevel", user.getElevel());
				cv.put("friendlevel", user.getLevel());
				cv.put("friendvoice", Integer.valueOf(user.getVoice()));
				// The result here is the number of rows changed.
				res = db.update("friendList", cv, "myid = ? and friendid=?", 
						new String[]{PreferenceUtils.getStringValue("userId", ""), user.getId()});
			} else {
				cv = new ContentValues();
				cv.put("myid", PreferenceUtils.getStringValue("userId", ""));
				// friendid is stored as an integer. An id that is not numeric makes
				// Integer.valueOf throw, and the catch below turns that into a return of 0.
				cv.put("friendid", Integer.valueOf(user.getId()));
				cv.put("friendlogo", user.getPhoto());
				cv.put("friendname", user.getNickname());
				cv.put("friendelevel", user.getElevel());
				cv.put("friendlevel", user.getLevel());
				cv.put("friendvoice", Integer.valueOf(user.getVoice()));
				// insert returns the new row id, or -1 when SQLite rejects the row, so callers can
				// see a row id, -1, or 0 from the catch.
				res = db.insert("friendList", null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if(db != null) helper.closeDatabase();
			if(cursor != null) cursor.close();
		}
		return res;
	}
	
	public void deleteUser(String userId) {
		SQLiteDatabase db = helper.openDatabase();
		try {
			// Both ids must match, so rows with the same friendid under other owners stay.
			db.delete("friendList", "friendid = ? and myid =? ", new String[]{userId, PreferenceUtils.getStringValue("userId", "")});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) helper.closeDatabase();
		}
	}
	
	public SimpleUser getUser(String userId) {
		SQLiteDatabase db = helper.openDatabase();
		SimpleUser user = null;
		Cursor c = null;
		try {
			// Only the first matching row is read. The result stays null when the friend is not
			// stored or the read throws.
			c = db.rawQuery("SELECT * FROM friendList where myid = ? and friendid=?", 
					new String[]{PreferenceUtils.getStringValue("userId", ""), userId});
			if (c != null && c.moveToNext()){
				user = new SimpleUser();
				user.setId(c.getString(c.getColumnIndex("friendid")));
				user.setPhoto(c.getString(c.getColumnIndex("friendlogo")));
				user.setNickname(c.getString(c.getColumnIndex("friendname")));
				user.setElevel(c.getString(c.getColumnIndex("friendelevel")));
				user.setLevel(c.getString(c.getColumnIndex("friendlevel")));
				user.setVoice(c.getString(c.getColumnIndex("friendvoice")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return user;
		} finally {
			if (c != null) c.close();
			if(db != null) helper.closeDatabase();
		}
		return user;
	}
	
	public void clearUsers() {
		SQLiteDatabase db = helper.openDatabase();
		try {
			// Clears every friend of the current owner and leaves rows saved for other myid
			// values.
			db.delete("friendList", "myid =? ", new String[]{PreferenceUtils.getStringValue("userId", "")});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) helper.closeDatabase();
		}
	}
	
	/**
	 * 获取所有好友
	 * @return 好友集合
	 */
	public ArrayList<SimpleUser> getUsers() {
		ArrayList<SimpleUser> list = new ArrayList<SimpleUser>();
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from friendList WHERE myid =? ", new String[]{PreferenceUtils.getStringValue("userId", "")});
			// An empty result skips the loop, so callers get an empty list, never null.
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()){
					SimpleUser user = new SimpleUser();
					user.setId(cursor.getString(cursor.getColumnIndex("friendid")));
					user.setPhoto(cursor.getString(cursor.getColumnIndex("friendlogo")));
					user.setNickname(cursor.getString(cursor.getColumnIndex("friendname")));
					user.setElevel(cursor.getString(cursor.getColumnIndex("friendelevel")));
					user.setLevel(cursor.getString(cursor.getColumnIndex("friendlevel")));
					list.add(user);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			if(cursor != null) cursor.close();
			if(db != null) helper.closeDatabase();
		}
		return list;
	}
}
