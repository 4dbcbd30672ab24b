package com.fenvelio.gamestrategy.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvelio.gamestrategy.download.silent.SilentDownloadInfo;

import java.util.ArrayList;

/**
 * Per-process singleton over the slientDownload table, where pkgname identifies an entry and the
 * 0/1 flags isload, isinstall, upDownloadSuccess and upInstallSuccess track its progress.
 */
public class SilentDownloadDao
{
  private static SilentDownloadDao instance = null;
  private DatabaseHelper dbHelper = null;

  private SilentDownloadDao(Context context)
  {
    this.dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
  }

  public static synchronized void init(Context context)
  {
    if (instance == null)
      instance = new SilentDownloadDao(context);
  }

  public static SilentDownloadDao getInstance(Context context)
  {
    // Not synchronized, unlike init, so concurrent first calls can create two instances.
    if (instance == null)
      instance = new SilentDownloadDao(context);
    return instance;
  }

  // Inserts the entry only when its package is not stored yet; returns 0 otherwise.
  public long addDownload(SilentDownloadInfo info)
  {
    ContentValues values;
    SQLiteDatabase database = this.dbHelper.openDatabase();
    values = new ContentValues();
    // Values are built before the query so that pkgname can be added only on the insert path.
    values.put("downloadsize", Integer.valueOf(info.getDownloadSize()));
    values.put("locapath", info.getLocalPath());
    values.put("size", Integer.valueOf(info.getSize()));
    values.put("url", info.getUrl());
    values.put("appname", info.getAppName());
    values.put("installtimes", info.getInstallTimes());
    values.put("nexttime", Integer.valueOf(info.getNextTime()));
    values.put("installtype", Integer.valueOf(info.getInstallType()));
    values.put("tip", info.getTip());
    values.put("isinstall", Integer.valueOf(info.getIsInstall()));
    Cursor cursor = null;
    try
    {
      // The package name is the duplicate key, so a second add for the same package never reaches
      // insert.
      cursor = database.query("slientDownload", null, "pkgname = ?", new String[] { info.getPackageName() }, null, null, null);
      if ((cursor != null) && (cursor.moveToNext()))
        return 0L;
      values.put("pkgname", info.getPackageName());
      long result = database.insert("slientDownload", null, values);
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return 0L;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (database != null)
        this.dbHelper.closeDatabase();
    }
  }

  public ArrayList<SilentDownloadInfo> getUnloadedDownloads()
  {
    // On any failure the list is returned as it stands, possibly empty or partly filled.
    ArrayList<SilentDownloadInfo> list = new ArrayList<>();
    SQLiteDatabase database = null;
    try
    {
      // If opening fails, database stays null and the query below throws a NullPointerException
      // that the next catch logs, so an empty list is returned.
      database = this.dbHelper.openDatabase();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    Cursor cursor = null;
    try
    {
      // isload is not written by addDownload, so rows added there match this filter only if the
      // column defaults to 0.
      cursor = database.query("slientDownload", null, "isload = 0", null, null, null, null);
      if (cursor != null)
        while (cursor.moveToNext())
        {
          SilentDownloadInfo info = new SilentDownloadInfo();
          info.setAppName(cursor.getString(cursor.getColumnIndex("appname")));
          info.setDownloadSize(cursor.getInt(cursor.getColumnIndex("downloadsize")));
          info.setLocalPath(cursor.getString(cursor.getColumnIndex("locapath")));
          info.setPackageName(cursor.getString(cursor.getColumnIndex("pkgname")));
          info.setSize(cursor.getInt(cursor.getColumnIndex("size")));
          info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
          info.setInstallTimes(cursor.getString(cursor.getColumnIndex("installtimes")));
          info.setInstallType(cursor.getInt(cursor.getColumnIndex("installtype")));
          info.setNextTime(cursor.getInt(cursor.getColumnIndex("nexttime")));
          info.setTip(cursor.getString(cursor.getColumnIndex("tip")));
          info.setIsLoad(cursor.getInt(cursor.getColumnIndex("isload")));
          info.setIsInstall(cursor.getInt(cursor.getColumnIndex("isinstall")));
          info.setUpDownloadSuccess(cursor.getInt(cursor.getColumnIndex("upDownloadSuccess")));
          info.setUpInstallSuccess(cursor.getInt(cursor.getColumnIndex("upInstallSuccess")));
          list.add(info);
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
      if (database != null)
        this.dbHelper.closeDatabase();
    }
    return list;
  }

  /**
   * Sets the install flag on every row with this package name; an unknown name updates nothing.
   */
  public void markInstalled(String packageName)
  {
    SQLiteDatabase database = this.dbHelper.openDatabase();
    try
    {
      ContentValues values = new ContentValues();
      values.put("isinstall", Integer.valueOf(1));
      database.update("slientDownload", values, "pkgname = ?", new String[] { packageName });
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
  }

  // Updates the stored entry of the package, or inserts it when missing.
  public long saveDownload(SilentDownloadInfo info)
  {
    ContentValues values;
    SQLiteDatabase database = this.dbHelper.openDatabase();
    values = new ContentValues();
    values.put("downloadsize", Integer.valueOf(info.getDownloadSize()));
    values.put("locapath", info.getLocalPath());
    values.put("size", Integer.valueOf(info.getSize()));
    values.put("url", info.getUrl());
    values.put("appname", info.getAppName());
    values.put("installtimes", info.getInstallTimes());
    values.put("nexttime", Integer.valueOf(info.getNextTime()));
    values.put("installtype", Integer.valueOf(info.getInstallType()));
    values.put("tip", info.getTip());
    values.put("isinstall", Integer.valueOf(info.getIsInstall()));
    // Unlike addDownload, this also writes isload, so it is the path that moves an entry into the
    // loaded state.
    values.put("isload", Integer.valueOf(info.getIsLoad()));
    Cursor cursor = null;
    try
    {
      cursor = database.query("slientDownload", null, "pkgname = ?", new String[] { info.getPackageName() }, null, null, null);
      // A missing cursor is treated like a missing row, so the entry is inserted.
      if ((cursor == null) || (!(cursor.moveToNext())))
      {
        values.put("pkgname", info.getPackageName());
        // Returns the new row id, or -1 when insert fails.
        return database.insert("slientDownload", null, values);
      }
      // For an existing package the result is the number of updated rows, not a row id.
      long result = database.update("slientDownload", values, "pkgname = ?", new String[] { info.getPackageName() });
      return result;
    }
    catch (Exception e)
    {
      // Falls through to return 0 after cleanup, which callers cannot tell apart from zero updated
      // rows.
      e.printStackTrace();
    }
    finally
    {
      if (cursor != null)
        cursor.close();
      if (database != null)
        this.dbHelper.closeDatabase();
    }
    return 0L;
  }

  public ArrayList<SilentDownloadInfo> getPendingInstall()
  {
    ArrayList<SilentDownloadInfo> list = new ArrayList<>();
    SQLiteDatabase database = this.dbHelper.openDatabase();
    Cursor cursor = null;
    try
    {
      // Downloaded but not installed yet; getPendingUpload and getPendingInstallReport apply the
      // other flag combinations.
      cursor = database.query("slientDownload", null, "isload = 1 and isinstall = 0", null, null, null, null);
      if (cursor != null)
        while (cursor.moveToNext())
        {
          SilentDownloadInfo info = new SilentDownloadInfo();
          info.setAppName(cursor.getString(cursor.getColumnIndex("appname")));
          info.setDownloadSize(cursor.getInt(cursor.getColumnIndex("downloadsize")));
          info.setLocalPath(cursor.getString(cursor.getColumnIndex("locapath")));
          info.setPackageName(cursor.getString(cursor.getColumnIndex("pkgname")));
          info.setSize(cursor.getInt(cursor.getColumnIndex("size")));
          info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
          info.setInstallTimes(cursor.getString(cursor.getColumnIndex("installtimes")));
          info.setInstallType(cursor.getInt(cursor.getColumnIndex("installtype")));
          info.setNextTime(cursor.getInt(cursor.getColumnIndex("nexttime")));
          info.setTip(cursor.getString(cursor.getColumnIndex("tip")));
          info.setIsLoad(cursor.getInt(cursor.getColumnIndex("isload")));
          info.setIsInstall(cursor.getInt(cursor.getColumnIndex("isinstall")));
          info.setUpDownloadSuccess(cursor.getInt(cursor.getColumnIndex("upDownloadSuccess")));
          info.setUpInstallSuccess(cursor.getInt(cursor.getColumnIndex("upInstallSuccess")));
          list.add(info);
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
      if (database != null)
        this.dbHelper.closeDatabase();
    }
    return list;
  }

  public ArrayList<SilentDownloadInfo> getPendingUpload()
  {
    ArrayList<SilentDownloadInfo> list = new ArrayList<>();
    SQLiteDatabase database = this.dbHelper.openDatabase();
    Cursor cursor = null;
    try
    {
      // Loaded entries whose download result has not been reported yet.
      cursor = database.query("slientDownload", null, "isload = 1 and upDownloadSuccess = 0", null, null, null, null);
      if (cursor != null)
        while (cursor.moveToNext())
        {
          SilentDownloadInfo info = new SilentDownloadInfo();
          info.setAppName(cursor.getString(cursor.getColumnIndex("appname")));
          info.setDownloadSize(cursor.getInt(cursor.getColumnIndex("downloadsize")));
          info.setLocalPath(cursor.getString(cursor.getColumnIndex("locapath")));
          info.setPackageName(cursor.getString(cursor.getColumnIndex("pkgname")));
          info.setSize(cursor.getInt(cursor.getColumnIndex("size")));
          info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
          info.setInstallTimes(cursor.getString(cursor.getColumnIndex("installtimes")));
          info.setInstallType(cursor.getInt(cursor.getColumnIndex("installtype")));
          info.setNextTime(cursor.getInt(cursor.getColumnIndex("nexttime")));
          info.setTip(cursor.getString(cursor.getColumnIndex("tip")));
          info.setIsLoad(cursor.getInt(cursor.getColumnIndex("isload")));
          info.setIsInstall(cursor.getInt(cursor.getColumnIndex("isinstall")));
          info.setUpDownloadSuccess(cursor.getInt(cursor.getColumnIndex("upDownloadSuccess")));
          info.setUpInstallSuccess(cursor.getInt(cursor.getColumnIndex("upInstallSuccess")));
          list.add(info);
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
      if (database != null)
        this.dbHelper.closeDatabase();
    }
    return list;
  }

  public ArrayList<SilentDownloadInfo> getPendingInstallReport()
  {
    ArrayList<SilentDownloadInfo> list = new ArrayList<>();
    SQLiteDatabase database = this.dbHelper.openDatabase();
    Cursor cursor = null;
    try
    {
      // Install results are only reported after the download result, since upDownloadSuccess must
      // already be 1.
      cursor = database.query("slientDownload", null, "upInstallSuccess = 0 and upDownloadSuccess = 1", null, null, null, null);
      if (cursor != null)
        while (cursor.moveToNext())
        {
          SilentDownloadInfo info = new SilentDownloadInfo();
          info.setAppName(cursor.getString(cursor.getColumnIndex("appname")));
          info.setDownloadSize(cursor.getInt(cursor.getColumnIndex("downloadsize")));
          info.setLocalPath(cursor.getString(cursor.getColumnIndex("locapath")));
          info.setPackageName(cursor.getString(cursor.getColumnIndex("pkgname")));
          info.setSize(cursor.getInt(cursor.getColumnIndex("size")));
          info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
          info.setInstallTimes(cursor.getString(cursor.getColumnIndex("installtimes")));
          info.setInstallType(cursor.getInt(cursor.getColumnIndex("installtype")));
          info.setNextTime(cursor.getInt(cursor.getColumnIndex("nexttime")));
          info.setTip(cursor.getString(cursor.getColumnIndex("tip")));
          info.setIsLoad(cursor.getInt(cursor.getColumnIndex("isload")));
          info.setIsInstall(cursor.getInt(cursor.getColumnIndex("isinstall")));
          info.setUpDownloadSuccess(cursor.getInt(cursor.getColumnIndex("upDownloadSuccess")));
          info.setUpInstallSuccess(cursor.getInt(cursor.getColumnIndex("upInstallSuccess")));
          list.add(info);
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
      if (database != null)
        this.dbHelper.closeDatabase();
    }
    return list;
  }

  /**
   * Marks every loaded row as uploaded, not only the rows returned by getPendingUpload, so rows
   * loaded between that read and this call are marked as well.
   */
  public void markUploaded()
  {
    SQLiteDatabase database = this.dbHelper.openDatabase();
    try
    {
      ContentValues values = new ContentValues();
      values.put("upDownloadSuccess", Integer.valueOf(1));
      database.update("slientDownload", values, "isload = 1", null);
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
  }

  /**
   * Likewise flags every installed row, whether or not it was in the last report batch.
   */
  public void markInstallReported()
  {
    SQLiteDatabase database = this.dbHelper.openDatabase();
    try
    {
      ContentValues values = new ContentValues();
      values.put("upInstallSuccess", Integer.valueOf(1));
      database.update("slientDownload", values, "isinstall = 1", null);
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
  }

  /**
   * Deletes every row and returns how many were removed, or 0 on failure.
   */
  public long clearAll()
  {
    SQLiteDatabase database = this.dbHelper.openDatabase();
    try
    {
      long result = database.delete("slientDownload", null, null);
      return result;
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
    return 0L;
  }
}
