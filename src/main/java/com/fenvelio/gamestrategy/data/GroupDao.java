/*
 * Caches the signed-in user's groups in the groupList table and maps rows to SimpleGroup objects.
 * The owner id comes from PreferenceUtils under "userId". saveGroup, deleteGroup, clearGroups and
 * getGroups filter on it, while getGroup looks a row up by groupid alone. A single instance is
 * made by init and reached through getInstance, which gives null before init. Each method opens
 * the database from the shared DatabaseHelper and closes it in finally.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

/**
 * 群组Dao类，封装用于操作数据库的指令
 */
public final class GroupDao {
	
	/** 通过单例实现Dao */
	private static GroupDao instance = null;
	
	/** 用来操作数据库的对象 */
	private DatabaseHelper helper = null;
	
	/**
	 * 私有方法构造
	 * @param context 上下文
	 */
	private GroupDao (Context context) {
		helper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	/**
	 * 获得Dao的实例代码
	 * @return 返回对象实例
	 */
	public static GroupDao getInstance() {
		return instance;
	}
	
	/**
	 * 初始化操作，如果已经实例化好则不做处理.<br>
	 * @param context 上下文
	 */
	public synchronized static void init(Context context) {
		if (instance == null) {
			instance = new GroupDao(context);
		}
	}
	
	/**
	 * 保存群组到数据库，已存在则更新
	 */
	public long saveGroup(SimpleGroup group) {
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		long res = 0;
		try {
			// Checks for a row with this owner and group id to choose between update and insert,
			// so saving the same group twice changes one row instead of adding a second one.
			cursor = db.rawQuery("SELECT * FROM groupList where myid = ? and groupid=?", 
					new String[]{PreferenceUtils.getStringValue("userId", ""), group.getGroupId()});
			ContentValues cv = null;
			if (cursor != null && cursor.moveToNext()){
				cv = new ContentValues();
				cv.put("confaccnum", group.getConfaccnum());
				cv.put("configid", group.getConfigid());
				cv.put("groupname", group.getGroupName());
				cv.put("grouplogo", group.getGroupLogo());
				cv.put("ownerid", group.getOwnerId());
				// This update filters on groupid only, so it changes that group's rows under any
				// myid. The result is the count of rows changed.
				res = db.update("groupList", cv, "groupid = ? ", 
						new String[]{group.getGroupId()});
			} else {
				cv = new ContentValues();
				cv.put("myid", PreferenceUtils.getStringValue("userId", ""));
				cv.put("groupid", group.getGroupId());
				cv.put("confaccnum", group.getConfaccnum());
				cv.put("configid", group.getConfigid());
				cv.put("groupname", group.getGroupName());
				cv.put("grouplogo", group.getGroupLogo());
				cv.put("ownerid", group.getOwnerId());
				// Returns the new row id, or -1 if SQLite rejects the insert. The catch returns 0
				// instead.
				res = db.insert("groupList", null, cv);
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
	
	public void deleteGroup(String groupId) {
		SQLiteDatabase db = helper.openDatabase();
		try {
			// Both ids must match, so the same group saved under another owner is kept.
			db.delete("groupList", "groupid = ? and myid =? ", new String[]{groupId, PreferenceUtils.getStringValue("userId", "")});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) helper.closeDatabase();
		}
	}
	
	public SimpleGroup getGroup(String groupId) {
		SQLiteDatabase db = helper.openDatabase();
		SimpleGroup group = null;
		Cursor c = null;
		try {
			// With no myid filter this returns the first row with that groupid, whoever saved it,
			// or null if there is none.
			c = db.rawQuery("select * from groupList WHERE groupid =? ", 
					new String[]{groupId});
			if (c != null && c.moveToNext()){
				group = new SimpleGroup();
				group.setGroupId(c.getString(c.getColumnIndex("groupid")));
				group.setGroupLogo(c.getString(c.getColumnIndex("grouplogo")));
				group.setGroupName(c.getString(c.getColumnIndex("groupname")));
				group.setConfigid(c.getString(c.getColumnIndex("configid")));
				group.setConfaccnum(c.getString(c.getColumnIndex("confaccnum")));
				group.setOwnerId(c.getString(c.getColumnIndex("ownerid")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return group;
		} finally {
			if (c != null) c.close();
			if(db != null) helper.closeDatabase();
		}
		return group;
	}
	
	public void clearGroups() {
		SQLiteDatabase db = helper.openDatabase();
		try {
			// Removes only the groups saved for the current owner.
			db.delete("groupList", "myid =? ", new String[]{PreferenceUtils.getStringValue("userId", "")});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) helper.closeDatabase();
		}
	}
	
	/**
	 * 获取所有群组
	 * @return 群组集合
	 */
	public ArrayList<SimpleGroup> getGroups() {
		ArrayList<SimpleGroup> list = new ArrayList<SimpleGroup>();
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from groupList WHERE myid =? ", new String[]{PreferenceUtils.getStringValue("userId", "")});
			// With no rows the list comes back empty rather than null. If reading throws, the
			// catch returns whatever part of the list was already filled.
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()){
					SimpleGroup group = new SimpleGroup();
					group.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
					group.setGroupLogo(cursor.getString(cursor.getColumnIndex("grouplogo")));
					group.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
					group.setConfigid(cursor.getString(cursor.getColumnIndex("configid")));
					group.setConfaccnum(cursor.getString(cursor.getColumnIndex("confaccnum")));
					group.setOwnerId(cursor.getString(cursor.getColumnIndex("ownerid")));
					list.add(group);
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
