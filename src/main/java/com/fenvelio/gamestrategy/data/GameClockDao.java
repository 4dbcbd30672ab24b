/*
 * Keeps game reminder clocks in the gameClock table. insertClock writes them, and the read methods
 * return them as GameClock objects, either by game id or by how close their clockTime is to now.
 * Rows are not scoped to a user. Like the other Dao classes it is a singleton built by init over
 * the shared DatabaseHelper, and it opens and closes the database inside each call.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.bean.GameClock;

import java.util.ArrayList;

public final class GameClockDao {
	
	/** 通过单例实现Dao */
	private static GameClockDao instance = null;
	
	/** 用来操作数据库的对象 */
	private DatabaseHelper helper = null;
	
	/**
	 * 私有方法构造
	 * @param context 上下文
	 */
	private GameClockDao (Context context) {
		helper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	/**
	 * 获得Dao的实例代码
	 * @return 返回对象实例
	 */
	public static GameClockDao getInstance() {
		// Null until init has run.
		return instance;
	}
	
	/**
	 * 初始化操作，如果已经实例化好则不做处理.<br>
	 * @param context 上下文
	 */
	public synchronized static void init(Context context) {
		if (instance == null) {
			instance = new GameClockDao(context);
		}
	}
	
	public ArrayList<GameClock> getClocksByGid(String gid) {
		ArrayList<GameClock> clocks = new ArrayList<GameClock>();
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		try {
			// Returns all clocks for one game id, or an empty list when none match or the query
			// throws.
			cursor = db.rawQuery("select * from gameClock WHERE gid = ? ", new String[]{gid});
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()){
					GameClock clock = new GameClock();
					clock.setGid(cursor.getString(cursor.getColumnIndex("gid")));
					clock.setPkg(cursor.getString(cursor.getColumnIndex("pkg")));
					clock.setClockTime(cursor.getString(cursor.getColumnIndex("clockTime")));
					// The column is spelled creatTime in the table, while the bean and the
					// parameters use createTime.
					clock.setCreateTime(cursor.getString(cursor.getColumnIndex("creatTime")));
					clock.setIsRing(cursor.getString(cursor.getColumnIndex("ring")));
					clock.setIsShake(cursor.getString(cursor.getColumnIndex("shake")));
					clocks.add(clock);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return clocks;
		} finally {
			if(cursor != null) cursor.close();
			if(db != null) helper.closeDatabase();
		}
		return clocks;
	}
	
	public void insertClock(String gid, String pkg, String createTime, String clockTime, boolean ring, boolean shake) {
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		try {
			ContentValues cv = new ContentValues();
			cv.put("gid", gid);
			cv.put("pkg", pkg);
			cv.put("clockTime", clockTime);
			cv.put("creatTime", createTime);
			// Booleans are stored as the strings Y and N, and readers get those same strings back
			// through setIsRing and setIsShake.
			cv.put("ring", ring ? "Y" : "N");
			cv.put("shake", shake ? "Y" : "N");
			db.insert("gameClock", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) cursor.close();
			if(db != null) helper.closeDatabase();
		}
	}
	
	/**
	 * 获取提醒时间在当前时间前后5秒内的闹钟
	 */
	public ArrayList<GameClock> getDueClocks() {
		ArrayList<GameClock> clocks = new ArrayList<GameClock>();
		SQLiteDatabase db = helper.openDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from gameClock WHERE clockTime >= ? and clockTime <= ?", 
					new String[]{(System.currentTimeMillis() - 5000) + "", (System.currentTimeMillis() + 5000) + ""});
			if(cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()){
					GameClock clock = new GameClock();
					clock.setGid(cursor.getString(cursor.getColumnIndex("gid")));
					clock.setPkg(cursor.getString(cursor.getColumnIndex("pkg")));
					clock.setClockTime(cursor.getString(cursor.getColumnIndex("clockTime")));
					clock.setCreateTime(cursor.getString(cursor.getColumnIndex("creatTime")));
					clock.setIsRing(cursor.getString(cursor.getColumnIndex("ring")));
					clock.setIsShake(cursor.getString(cursor.getColumnIndex("shake")));
					clocks.add(clock);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return clocks;
		} finally {
			if(cursor != null) cursor.close();
			if(db != null) helper.closeDatabase();
		}
		return clocks;
	}
	
	public void deleteClock(String createtime) {
		SQLiteDatabase db = helper.openDatabase();
		try {
			// Matches on creatTime alone, so every clock created with that exact time string is
			// deleted.
			db.delete("gameClock", "creatTime = ? ", new String[]{createtime});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) helper.closeDatabase();
		}
	}
}
