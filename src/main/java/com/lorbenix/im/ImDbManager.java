/*
 * Stores contact groups and group members in two SQLite tables, contGroup and contGrpMemb. It gets
 * the database from ImDbOpenHelp as a writable handle opened in the constructor. Each read and
 * insert is scoped to the login number held in a static field shared by all instances, so
 * setDbMyNumber must be called before those rows are meaningful. Insert and update methods reopen
 * the database if it was closed; the read methods use the handle directly and return null when
 * anything fails. The clean methods empty both tables for every login number.
 */
package com.lorbenix.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lorbenix.cont.ContGroupParam;
import com.lorbenix.cont.ContMembParam;

import java.util.ArrayList;

public class ImDbManager {
    private final static String TAG = "ImDbManager";

    /**
     * Helper and handle belong to the instance; m_db is null until openImDb succeeds and again
     * after closeImDb.
     */
    private ImDbOpenHelp m_help = null;
    private SQLiteDatabase m_db = null;
    /**
     * Static, so one login number applies to every ImDbManager at once.
     */
    private static String m_myNumb = "";

    /**
     * ERR_INPUT is returned for null input or an unopenable database, and ERR_OPT_DB when an
     * update changes no rows.
     */
    public final int ERR_INPUT = -1;
    public final int ERR_OPT_DB = -5;
    public final int ERR_OTHER = -10;

    public ImDbManager(Context context) {
        if (m_help == null)
            m_help = new ImDbOpenHelp(context);
        openImDb();
    }

    public static void setDbMyNumber(String numb) {
        m_myNumb = numb;
    }

    public static String getDbMyNumber() {
        return m_myNumb;
    }

    /*
     * 打开数据库
     */
    private void openImDb() {
        // Does nothing if the handle is already open.
        if (m_db == null && m_help != null) {
            m_db = m_help.getWritableDatabase();
            Log.i(TAG, "open im db");
        }
    }

    /*
     * 关闭数据库
     */
    public void closeImDb() {
        // After this, insert and update methods reopen on demand. Read methods hit a null handle,
        // end in their catch and return null.
        if (m_db != null) {
            m_db.close();
            m_db = null;
        }
    }

    /**
     * Deletes every group row regardless of login number; errors are only printed and 0 is still
     * returned.
     */
    private int dbContGrpClean() {
        try {
            String sql = "delete from " + "contGroup";
            Log.i(TAG, "sql is:" + sql);
            m_db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int dbContMembClean() {
        try {
            String sql = "delete from " + "contGrpMemb";
            Log.i(TAG, "sql is:" + sql);
            m_db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Always returns 0, even if a delete failed.
     */
    public int dbContAllClean() {
        dbContGrpClean();
        dbContMembClean();

        return 0;
    }

    /**
     * Returns the groups stored for the current login number: an empty list when there are none,
     * null when any exception occurs.
     */
    public ArrayList<ContGroupParam> dbContGrpGet() {
        ArrayList<ContGroupParam> alRlt = new ArrayList<ContGroupParam>();

        Cursor c = null;
        try {
            String myNumb = ImDbManager.getDbMyNumber();
            // A null login number is queried as "0".
            if (myNumb == null || myNumb.length() < 0) {
                myNumb = "0";
            }

            String sql = "select * from "
                    + "contGroup" + " where "
                    + "loginnum" + " = ?";
            Log.i(TAG, "get group sql:" + sql);
            // The login number is bound as a parameter, not concatenated into the SQL text.
            c = m_db.rawQuery(sql, new String[] { myNumb });

            // Column positions are looked up once, before the row loop.
            int indexID = c.getColumnIndex("groupID");
            int indexName = c.getColumnIndex("groupName");
            int indexType = c.getColumnIndex("groupType");
            int indexMembCnt = c.getColumnIndex("membCnt");

            while (c.moveToNext()) {
                alRlt.add(new ContGroupParam(c.getString(indexID), c.getString(indexName),
                        c.getInt(indexType), c.getInt(indexMembCnt)));
            }
            c.close();
            Log.i(TAG, "get group rlt size is:" + alRlt.size());
            return alRlt;

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (c != null)
            c.close();
        // Returning null rather than an empty list lets callers tell a failure from an empty
        // result.
        alRlt = null;
        return alRlt;
    }

    /**
     * Uses the current static login number and an empty custom column. Returns 0 or ERR_INPUT; an
     * exception from execSQL is not caught and reaches the caller.
     */
    public int dbContGrpInsert(ContGroupParam inGrp) {
        int iRet = 0;
        if (m_db == null) {
            Log.i(TAG, "will open db");
            openImDb();
        }

        if (inGrp == null || m_db == null) {
            Log.w(TAG, "input is null or db is null");
            iRet = ERR_INPUT;
        } else {
            String sql = "insert into ";
            sql += "contGroup";
            sql += "(";
            sql += "loginnum" + ",";
            sql += "groupID" + ",";
            sql += "groupName" + ",";
            sql += "groupType" + ",";
            sql += "membCnt" + ",";
            sql += "custom";
            sql += ")";
            sql += " values(?,?,?,?,?,?)";

            Log.i(TAG, "inset group sql[" + sql + "]");
            // The six bound values follow the column list above in order.
            m_db.execSQL(
                    sql,
                    new Object[] { ImDbManager.getDbMyNumber(),
                            inGrp.getID(), inGrp.getName(), inGrp.getType(),
                            inGrp.getMembCnt(), "" });

        }

        return iRet;
    }

    /**
     * Same pattern as dbContGrpGet, for the member table: empty list for no rows, null on any
     * exception.
     */
    public ArrayList<ContMembParam> dbContMembGet() {
        ArrayList<ContMembParam> alRlt = new ArrayList<ContMembParam>();

        Cursor c = null;
        try {
            String myNumb = ImDbManager.getDbMyNumber();
            if (myNumb == null || myNumb.length() < 0) {
                myNumb = "0";
            }

            String sql = "select * from "
                    + "contGrpMemb" + " where "
                    + "loginnum" + " = ?";
            Log.i(TAG, "sql is:" + sql);
            c = m_db.rawQuery(sql, new String[] { myNumb });

            int indexID = c.getColumnIndex("membID");
            int indexNike = c.getColumnIndex("nikeName");
            int indexNote = c.getColumnIndex("note");
            int indexGrpID = c.getColumnIndex("groupID");
            int indexGrpType = c.getColumnIndex("groupType");
            int indexStatus = c.getColumnIndex("status");
            int indexTermType = c.getColumnIndex("termType");
            int indexHeadUrl = c.getColumnIndex("headUrl");
            int indexHeadFile = c.getColumnIndex("headFile");

            while (c.moveToNext()) {
                alRlt.add(new ContMembParam(c.getString(indexID), c.getString(indexNike),
                        c.getString(indexNote), c.getString(indexGrpID), c.getInt(indexGrpType), c
                        .getInt(indexStatus), c.getInt(indexTermType), c.getString(indexHeadUrl),
                        c.getString(indexHeadFile)));
            }
            c.close();
            Log.i(TAG, "get memb rlt size is:" + alRlt.size());
            return alRlt;

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c != null)
            c.close();

        alRlt = null;
        return alRlt;
    }

    /**
     * A member can match several rows for one login number, as the loop below shows. For rows of
     * group type 0, 1, 0, preferGroup true returns the second row and false returns the third.
     */
    public ContMembParam dbContMembGetByID(String membID, boolean preferGroup) {
        ContMembParam memb = null;

        Cursor c = null;
        try {
            String myNumb = ImDbManager.getDbMyNumber();
            if (myNumb == null || myNumb.length() < 0) {
                myNumb = "0";
            }

            String sql = "select * from "
                    + "contGrpMemb" + " where "
                    + "loginnum" + " = ?"
                    + " and " + "membID" + " = ?";
            Log.i(TAG, "get signel sql:" + sql);
            // A null membID is passed straight to the query; any exception ends in the catch and
            // returns null.
            c = m_db.rawQuery(sql, new String[] { myNumb, membID });

            int indexID = c.getColumnIndex("membID");
            int indexNike = c.getColumnIndex("nikeName");
            int indexNote = c.getColumnIndex("note");
            int indexGrpID = c.getColumnIndex("groupID");
            int indexGrpType = c.getColumnIndex("groupType");
            int indexStatus = c.getColumnIndex("status");
            int indexTermType = c.getColumnIndex("termType");
            int indexHeadUrl = c.getColumnIndex("headUrl");
            int indexHeadFile = c.getColumnIndex("headFile");

            while (c.moveToNext()) {
                memb = (new ContMembParam(c.getString(indexID), c.getString(indexNike),
                        c.getString(indexNote), c.getString(indexGrpID), c.getInt(indexGrpType), c
                        .getInt(indexStatus), c.getInt(indexTermType), c.getString(indexHeadUrl),
                        c.getString(indexHeadFile)));
                // With preferGroup false, the loop keeps going and the last row wins. With preferGroup true,
                // it stops at the first row whose group type is 1; if there is none, the last row
                // is returned. Returns null when nothing matches.
                if (false == preferGroup)
                    continue;

                // group type 1 is a group entry
                if (memb.getGrpType() == 1)
                    break;
            }
            c.close();
            return memb;

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (c != null)
            c.close();

        memb = null;
        return memb;
    }

    /**
     * The eleven bound values follow the column list in order; getHeadFName fills headFile and
     * custom is stored empty.
     */
    public int dbContMembInsert(ContMembParam inMemb) {
        int iRet = 0;
        if (m_db == null) {
            Log.i(TAG, "will open db");
            openImDb();
        }

        if (inMemb == null || m_db == null) {
            Log.w(TAG, "input is null or db is null");
            iRet = ERR_INPUT;
        } else {
            String sql = "insert into ";
            sql += "contGrpMemb";
            sql += "(";
            sql += "loginnum" + ",";
            sql += "membID" + ",";
            sql += "nikeName" + ",";
            sql += "note" + ",";

            sql += "groupID" + ",";
            sql += "groupType" + ",";
            sql += "status" + ",";
            sql += "termType" + ",";

            sql += "headUrl" + ",";
            sql += "headFile" + ",";

            sql += "custom";

            sql += ")";
            sql += " values(?,?,?,?,?,?,?,?,?,?,?)";

            Log.i(TAG, "inset member sql[" + sql + "]");
            // As with group inserts, an SQL failure throws to the caller instead of returning an
            // error code.
            m_db.execSQL(
                    sql,
                    new Object[] { ImDbManager.getDbMyNumber(),
                            inMemb.getNumb(), inMemb.getNikeName(),
                            inMemb.getNote(), inMemb.getGrpID(),
                            inMemb.getGrpType(), inMemb.getStatus(),
                            inMemb.getTermType(), inMemb.getHeadUrl(),
                            inMemb.getHeadFName(), "" });

        }

        return iRet;
    }

    /**
     * Updates by membID only, across every login number and every group that has the member.
     * memb is not checked, so a null value throws here.
     */
    public int dbContMembUpdateInfo(String membID, ContMembParam memb) {
        int iRet = 0;
        if (m_db == null) {
            Log.i(TAG, "will open db");
            openImDb();
        }

        if (membID == null || m_db == null) {
            Log.w(TAG, "input is null or db is null");
            iRet = ERR_INPUT;
        } else {
            // Six columns are rewritten; loginnum, groupID and groupType are left unchanged.
            ContentValues values = new ContentValues(6);
            values.put("nikeName", memb.getNikeName());
            values.put("note", memb.getNote());
            values.put("status", memb.getStatus());
            values.put("headUrl", memb.getHeadUrl());
            values.put("headFile",
                    memb.getHeadFName());
            values.put("termType",
                    memb.getTermType());
            String[] whereArgs = { membID };
            // update returns the number of rows changed, so an unknown membID gives 0 and the
            // method returns ERR_OPT_DB.
            if (0 >= m_db.update("contGrpMemb", values,
                    "membID" + " = ? ", whereArgs)) {
                iRet = ERR_OPT_DB;
            }
        }

        return iRet;
    }

    /**
     * Changes only status, for every row with this membID. A member in three groups has three rows
     * updated, and the method returns 0.
     */
    public int dbContMembUpdateState(String membID, int status) {
        int iRet = 0;
        if (m_db == null) {
            Log.i(TAG, "will open db");
            openImDb();
        }

        if (membID == null || m_db == null) {
            Log.w(TAG, "input is null or db is null");
            iRet = ERR_INPUT;
        } else {
            ContentValues values = new ContentValues(1);
            values.put("status", status);
            String[] whereArgs = { membID };
            // ERR_OPT_DB here means no row had this membID.
            if (0 >= m_db.update("contGrpMemb", values,
                    "membID" + " = ? ", whereArgs)) {
                iRet = ERR_OPT_DB;
            }
        }

        return iRet;
    }
}
