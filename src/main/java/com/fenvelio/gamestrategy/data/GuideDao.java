/*
 * Reads browsing-history guides for one game from the browserHistory table and turns them into
 * Guide objects. init must run before getInstance, which returns null until then. Each query
 * borrows the shared connection through openDatabase and returns it through closeDatabase in a
 * finally block, which keeps the helper's open count balanced.
 */
package com.fenvelio.gamestrategy.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.bean.Guide;

import java.util.ArrayList;

public final class GuideDao {

	private static GuideDao instance = null;

	/** 数据库辅助类 */
	private DatabaseHelper dbHelper = null;
	
	private GuideDao(Context context) {
		this.dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}
	
	public static GuideDao getInstance() {
		return instance;
	}

	public synchronized static void init(Context context) {
		if (instance == null) {
			instance = new GuideDao(context);
		}
	}	
	
	/**
	 * Returns an empty list when there are no matching rows. If an exception occurs, it is printed
	 * and the rows read so far are returned.
	 */
	public ArrayList<Guide> queryGuides(String gameid){
		ArrayList<Guide> gamelist = new ArrayList<Guide>();
		SQLiteDatabase database = this.dbHelper.openDatabase();
		Cursor cursor = database.rawQuery("select * from browserHistory WHERE gid = ?", new String[] { gameid });
		try {
			if (null != cursor) {
				int count = cursor.getCount();
				if (count > 0) {
					while (cursor.moveToNext()) {
						Guide guide = new Guide();
						guide.setId(cursor.getString(cursor.getColumnIndex("gid")));
						guide.setTitle(cursor.getString(cursor.getColumnIndex("title")));
						// Columns map across under different names: gid goes to id, and desc goes
						// to the guide's update text.
						guide.setGuideUpdateWord(cursor.getString(cursor.getColumnIndex("desc")));
						guide.setUpdateTime(cursor.getString(cursor.getColumnIndex("time")));
						guide.setGuideUrl(cursor.getString(cursor.getColumnIndex("url")));
						guide.setBoardid(cursor.getString(cursor.getColumnIndex("boardid")));
						guide.setGuideid(cursor.getString(cursor.getColumnIndex("guideid")));
						gamelist.add(guide);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				// Releases this query's share of the connection. The handle closes only when no
				// other caller still holds it.
				this.dbHelper.closeDatabase();
			}
		}
		return gamelist;
	}

}
