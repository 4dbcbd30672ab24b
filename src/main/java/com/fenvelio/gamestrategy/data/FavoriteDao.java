/*
 * Stores favorites in the favDetail table, which holds both guides and evaluations: type 1 marks a
 * guide and any other type an evaluation. init must be called once before getInstance, which
 * otherwise returns null. Writes go through insertFavorite, which skips a url already present, and
 * through deleteByUrl. Reads map rows into Guide or Evaluation beans. Each method opens the shared
 * helper database and closes it in finally; errors are printed and swallowed, so a read that fails
 * partway returns the items gathered so far.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;

import java.util.ArrayList;

/**
 * 收藏夹数据信息操作类
 */
public final class FavoriteDao
{
	/**
	 * 数据库对象
	 */
	private DatabaseHelper dbHelper = null;

	/**
	 * 单例对象
	 */
	private static FavoriteDao instance = null;

	/**
	 * 私有构造方法
	 * 
	 * @param context
	 */
	private FavoriteDao(Context context)
	{
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * 获取实例
	 * 
	 * @return
	 */
	public static FavoriteDao getInstance()
	{
		// Returns null until init has run.
		return instance;
	}

	/**
	 * 初始化
	 */
	public static synchronized void init(Context context)
	{
		if (instance == null)
		{
			instance = new FavoriteDao(context);
		}
	}

	/**
	 * 按攻略id获取收藏攻略
	 * 
	 * @param gid
	 * @return
	 */
	public ArrayList<Guide> getGuidesByGid(String gid)
	{
		ArrayList<Guide> guides = new ArrayList<Guide>();
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		try
		{
			// Two filters apply: the row must match this gid and be a guide, so evaluations with
			// the same gid are not returned.
			cursor = db.rawQuery("select * from favDetail WHERE gid = ?  and type = 1",new String[]
			{ gid });
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					Guide guide = new Guide();
					guide.setId(cursor.getString(cursor.getColumnIndex("gid")));
					guide.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					guide.setGuideUpdateWord(cursor.getString(cursor.getColumnIndex("desc")));
					guide.setUpdateTime(cursor.getString(cursor.getColumnIndex("time")));
					guide.setGuideUrl(cursor.getString(cursor.getColumnIndex("url")));
					guide.setBoardid(cursor.getString(cursor.getColumnIndex("boardid")));
					guide.setGuideid(cursor.getString(cursor.getColumnIndex("guideid")));
					guide.setLogoUrl(cursor.getString(cursor.getColumnIndex("icon")));
					guide.setAppName(cursor.getString(cursor.getColumnIndex("name")));
					guide.setPkg(cursor.getString(cursor.getColumnIndex("pkg")));
					String likes = cursor.getString(cursor.getColumnIndex("likes"));
					// A null or empty likes value becomes 0. Text that is not a whole number makes
					// Integer.valueOf throw, which ends the loop and returns only the guides read
					// before that row.
					guide.setLikes(TextUtils.isEmpty(likes) ? 0 : Integer.valueOf(likes));
					guides.add(guide);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}
		return guides;
	}

	/**
	 * 插入记录，url已存在时不插入
	 * 
	 * @param gid
	 * @param title
	 * @param desc
	 * @param time
	 * @param url
	 * @param boardid
	 * @param guideid
	 * @param likes
	 * @param icon
	 * @param name
	 * @param pkg
	 * @param type
	 */
	public void insertFavorite(String gid,String title,String desc,String time,String url,String boardid,String guideid,String likes,String icon,String name,String pkg,String type)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		try
		{
			// The duplicate check looks only at url, not at type or gid. A url saved once as a
			// guide therefore blocks saving it again as an evaluation, and the other way round.
			cursor = db.rawQuery("SELECT * FROM favDetail where url=?",new String[]
			{ url });
			// moveToNext returns false only when the query found no row, and that is the only case
			// that inserts.
			if (!cursor.moveToNext())
			{
				ContentValues values = new ContentValues();
				values.put("gid",gid);
				values.put("title",title);
				values.put("desc",desc);
				values.put("time",time);
				values.put("url",url);
				values.put("boardid",boardid);
				values.put("guideid",guideid);
				values.put("likes",likes);
				values.put("icon",icon);
				values.put("type",type);
				values.put("pkg",pkg);
				values.put("name",name);
				db.insert("favDetail",null,values);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}

	}

	/**
	 * 获取全部攻略收藏
	 * 
	 * @return
	 */
	public ArrayList<Guide> getFavoriteGuides()
	{
		ArrayList<Guide> guides = new ArrayList<Guide>();
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		try
		{
			// Returns guide rows for every gid, with the same column mapping as getGuidesByGid.
			cursor = db.rawQuery("select * from favDetail WHERE type = ?",new String[]
			{ "1" });
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					Guide guide = new Guide();
					guide.setId(cursor.getString(cursor.getColumnIndex("gid")));
					guide.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					guide.setGuideUpdateWord(cursor.getString(cursor.getColumnIndex("desc")));
					guide.setUpdateTime(cursor.getString(cursor.getColumnIndex("time")));
					guide.setGuideUrl(cursor.getString(cursor.getColumnIndex("url")));
					guide.setPkg(cursor.getString(cursor.getColumnIndex("pkg")));
					guide.setBoardid(cursor.getString(cursor.getColumnIndex("boardid")));
					guide.setGuideid(cursor.getString(cursor.getColumnIndex("guideid")));
					guide.setLogoUrl(cursor.getString(cursor.getColumnIndex("icon")));
					guide.setAppName(cursor.getString(cursor.getColumnIndex("name")));
					String likes = cursor.getString(cursor.getColumnIndex("likes"));
					// Same likes handling as getGuidesByGid: null or empty gives 0, and a
					// non-numeric value stops the list at the preceding row.
					guide.setLikes(TextUtils.isEmpty(likes) ? 0 : Integer.valueOf(likes));
					guides.add(guide);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}
		return guides;
	}

	/**
	 * 删除收藏信息根据url
	 * 
	 * @param url
	 */
	public void deleteByUrl(String url)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		try
		{
			// Removes every row with this url, whichever type it has, so guides and evaluations
			// share this one delete path.
			db.delete("favDetail","url = ? ",new String[]
			{ url });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}
	}

	/**
	 * 获取全部评测收藏
	 * 
	 * @return
	 */
	public ArrayList<Evaluation> getEvaluations()
	{
		ArrayList<Evaluation> evaluations = new ArrayList<Evaluation>();
		SQLiteDatabase db = dbHelper.openDatabase();
		Cursor cursor = null;
		try
		{
			// Selects every row whose type is not 1, meaning all non-guide favorites.
			cursor = db.rawQuery("select * from favDetail WHERE type <> ?",new String[]
			{ "1" });
			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					Evaluation evaluation = new Evaluation();
					evaluation.setGid(cursor.getString(cursor.getColumnIndex("gid")));
					evaluation.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					evaluation.setSubTitle(cursor.getString(cursor.getColumnIndex("desc")));
					evaluation.setUpdateTime(cursor.getString(cursor.getColumnIndex("time")));
					// The columns that insertFavorite fills from desc and url come back here as
					// the evaluation's subtitle and content.
					evaluation.setContent(cursor.getString(cursor.getColumnIndex("url")));
					String likes = cursor.getString(cursor.getColumnIndex("likes"));
					evaluation.setLikes(TextUtils.isEmpty(likes) ? 0 : Integer.valueOf(likes));
					// type must hold an integer string. A null or non-numeric value throws and,
					// like a bad likes value, cuts the list off at the row before.
					evaluation.setType(Integer.valueOf(cursor.getString(cursor.getColumnIndex("type"))));
					evaluations.add(evaluation);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
				cursor.close();
			if (db != null)
			{
				dbHelper.closeDatabase();
			}
		}
		return evaluations;
	}
}
