package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;

/**
 * Per-process singleton over the selectSpeaker table; every method opens the shared helper
 * database and hands it back in finally.
 */
public final class SpeakerDao
{
  private static SpeakerDao instance = null;
  private DatabaseHelper dbHelper = null;

  private SpeakerDao(Context context)
  {
    // Keeps the application context so the singleton never holds an activity.
    this.dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
  }

  public static synchronized void init(Context context)
  {
    if (instance == null)
      instance = new SpeakerDao(context);
  }

  /**
   * Unlike init, this check is not synchronized, so two threads racing here can each build an
   * instance.
   */
  public static SpeakerDao getInstance(Context context)
  {
    if (instance == null)
      instance = new SpeakerDao(context);
    return instance;
  }

  // Returns the speaker of the last matching row, or null when none is stored.
  public SimpleUser querySpeaker(String myId, String groupId)
  {
    SimpleUser user = null;
    SQLiteDatabase database = this.dbHelper.openDatabase();
    Cursor cursor = null;
    try
    {
      cursor = database.rawQuery("select * from selectSpeaker where gid = ? and myid = ? ", new String[] { groupId, myId });
      if ((cursor != null) && (cursor.getCount() > 0))
      {
        // Every matching row overwrites user, so with duplicate rows the last one returned by the
        // cursor wins.
        while (cursor.moveToNext())
        {
          user = new SimpleUser();
          user.setId(cursor.getString(cursor.getColumnIndex("targetid")));
          user.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
          user.setNickname(cursor.getString(cursor.getColumnIndex("showname")));
          user.setFloatChoseType(cursor.getString(cursor.getColumnIndex("type")));
        }
      }
    }
    catch (Exception e)
    {
      // Read errors are swallowed and the caller sees the same null as for no stored speaker.
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (database != null)
        this.dbHelper.closeDatabase();
    }
    return user;
  }

  public void saveSpeaker(String myId, String targetId, String showName, String photo, String groupId, String type)
  {
    ContentValues values;
    SQLiteDatabase database = this.dbHelper.openDatabase();
    Cursor cursor = null;
    try
    {
      // The existence check and the update below both match on gid and myid.
      cursor = database.rawQuery("SELECT * FROM selectSpeaker where gid = ? and myid = ? ", new String[] { groupId, myId });
      if ((cursor != null) && (cursor.moveToFirst()))
      {
        values = new ContentValues();
        values.put("myid", myId);
        values.put("showname", showName);
        values.put("photo", photo);
        values.put("targetid", targetId);
        values.put("gid", groupId);
        values.put("type", type);
        // This rewrites only this user's rows of the group to the new speaker.
        database.update("selectSpeaker", values, "gid = ? and myid = ?", new String[] { groupId, myId });
      }
      else
      {
        values = new ContentValues();
        values.put("targetid", targetId);
        values.put("showname", showName);
        values.put("photo", photo);
        values.put("myid", myId);
        values.put("gid", groupId);
        values.put("type", type);
        database.insert("selectSpeaker", null, values);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (database != null)
        this.dbHelper.closeDatabase();
    }
  }

  public int deleteSpeaker(String targetId, String myId)
  {
    int count = 0;
    SQLiteDatabase database = this.dbHelper.openDatabase();
    try
    {
      // Returns the number of deleted rows, or 0 when nothing matched or the delete failed.
      count = database.delete("selectSpeaker", "targetid = ? and myid=?", new String[] { targetId, myId });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (database != null)
        this.dbHelper.closeDatabase();
    }
    return count;
  }
}
