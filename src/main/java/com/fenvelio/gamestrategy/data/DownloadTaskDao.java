/*
 * Persists download tasks in the downloadtask table, keyed by the task's uuid, so they can be
 * rebuilt later. init must run once with a Context before getInstance, which otherwise returns
 * null. insertTask writes a fresh row with isfinished and normal stored as the text "false".
 * updateTask overwrites progress, flags and the encoded part list. getAllTasks reads the rows back
 * and, for unfinished tasks, restores progress and parts through DownloadPartsCodec. Booleans
 * round-trip as text: they are written by string concatenation and read with Boolean.parseBoolean.
 */
package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.download.DownloadPart;
import com.fenvelio.gamestrategy.download.DownloadPartsCodec;
import com.fenvelio.gamestrategy.download.DownloadTask2;

import java.util.ArrayList;

public class DownloadTaskDao
{

	/**
	 * 数据库对象
	 */
	private DatabaseHelper dbHelper = null;

	/**
	 * 单例对象
	 */
	private static DownloadTaskDao instance = null;

	/**
	 * 私有构造方法
	 * 
	 * @param context
	 */
	private DownloadTaskDao(Context context)
	{
		dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * Returns null until init has run.
	 */
	public static DownloadTaskDao getInstance()
	{
		return instance;
	}

	/**
	 * 初始化
	 */
	public static synchronized void init(Context context)
	{
		if (instance == null)
		{
			instance = new DownloadTaskDao(context);
		}
	}

	/**
	 * 插入任务到数据库
	 * 
	 * @param task
	 * @return
	 */
	public long insertTask(DownloadTask2 task)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		try
		{
			ContentValues values = new ContentValues();
			values.put("uuid",task.getTaskId());
			values.put("url",task.getUrl());
			values.put("filename",task.getFileName());
			values.put("directory",task.getDirPath());
			values.put("isfinished","false");
			values.put("state",task.getState());
			values.put("size",task.getFileSize());
			values.put("logo",task.getTag());
			values.put("packagename",task.getPackageName());
			// 是否支持断点下载
			values.put("normal","false");
			// Returns the new row id from SQLiteDatabase.insert, which gives -1 when the insert
			// fails without throwing. An exception here returns 0 instead.
			return db.insert("downloadtask",null,values);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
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
	 * 从数据库获取全部任务
	 * 
	 * @return
	 */
	public ArrayList<DownloadTask2> getAllTasks()
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		ArrayList<DownloadTask2> tasks = new ArrayList<DownloadTask2>();
		Cursor cursor = null;
		try
		{
			cursor = db.query("downloadtask",null,null,null,null,null,null);
			while (cursor.moveToNext())
			{
				String id = cursor.getString(cursor.getColumnIndex("uuid"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				String dir = cursor.getString(cursor.getColumnIndex("directory"));
				String fileName = cursor.getString(cursor.getColumnIndex("filename"));
				int size = cursor.getInt(cursor.getColumnIndex("size"));
				String logo = cursor.getString(cursor.getColumnIndex("logo"));
				String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
				// Boolean.parseBoolean yields true only for "true" in any letter case, so null or
				// any other text reads as false.
				boolean isfinished = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("isfinished")));
				boolean normal = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("normal")));
				DownloadTask2 task = new DownloadTask2(url,dir,fileName,0,logo,packageName,normal);
				task.setTaskId(id);
				task.setFileSize((long) size);
				task.setFinished(isfinished);
				task.setSupportRange(normal);
				// Finished tasks skip the progress columns entirely. curlength, threadsize, state
				// and parts are read only for tasks that are not finished.
				if (!isfinished)
				{
					int curLength = cursor.getInt(cursor.getColumnIndex("curlength"));
					int threadSize = cursor.getInt(cursor.getColumnIndex("threadsize"));
					String subTaskStr = cursor.getString(cursor.getColumnIndex("parts"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					task.setDownloadedSize(curLength);
					// The threadsize column feeds setVersion, and updateTask fills that column
					// from getVersion, so the two stay paired.
					task.setVersion(threadSize);
					task.setState(state);
					// A null or empty parts string leaves the task's part list as the constructor
					// built it.
					if (subTaskStr != null && !subTaskStr.equals(""))
					{
						DownloadPartsCodec.parseParts(task,subTaskStr);
					}
				}
				tasks.add(task);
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
		return tasks;
	}

	/**
	 * 按id更新任务信息到数据库
	 * 
	 * @param task
	 */
	public synchronized void updateTask(DownloadTask2 task)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		try
		{
			ContentValues values = new ContentValues();
			values.put("isfinished",task.isFinished() + "");
			values.put("normal",task.isSupportRange() + "");
			values.put("size",task.getFileSize());
			// curlength comes from the summed bytes of the parts, and getAllTasks hands it back
			// through setDownloadedSize.
			values.put("curlength",task.getTotalSubTaskBytes());
			values.put("threadsize",task.getVersion());
			values.put("state",task.getState());
			// An unknown size (-1) gets one part from 0 to -1 so encodeParts has something to
			// store; it is added to the live task's list only when that list is empty.
			if (task.getFileSize() == -1 && task.getSubTasks().isEmpty())
			{
				DownloadPart part = new DownloadPart(task,0,-1,0l);
				task.getSubTasks().add(part);
			}
			values.put("parts",DownloadPartsCodec.encodeParts(task.getSubTasks()));
			// Rows are matched by uuid. If no row exists yet for this task, nothing changes and no
			// row is created.
			db.update("downloadtask",values,"uuid = ? ",new String[]
			{ task.getTaskId() + "" });
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
				dbHelper.closeDatabase();
		}
	}

	/**
	 * 删除数据库中的一条记录
	 * 
	 * @param task
	 */
	public void deleteTask(DownloadTask2 task)
	{
		SQLiteDatabase db = dbHelper.openDatabase();
		try
		{
			// Deletes by uuid only, so the task object just needs a matching task id.
			db.delete("downloadtask","uuid=?",new String[]
			{ task.getTaskId() });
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
}
