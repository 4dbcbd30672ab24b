/*
 * Defines the SQLite database file, its one record table and the column names that FtDbManager
 * builds its SQL from. SQLiteOpenHelper calls onCreate when the database is first created, and
 * onUpgrade when the stored version is below DB_VER.
 */
package com.lorbenix.ft;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FtDbOpenHelp extends SQLiteOpenHelper {
	public static final String DB_NAME = "dbfilerecord.db";
	/**
	 * Raising this number triggers onUpgrade, which drops the table together with every stored
	 * record.
	 */
	public static final int DB_VER = 6;

	public static final String TB_FILE_RECORD = "tbfilerecord"; // 文件发送接收记录

	/**
	 * FtDbManager builds all its SQL from these constants, so renaming one changes both the schema
	 * and the queries.
	 */
	public static final String CLM_FR_ID = "id";
	public static final String CLM_FR_LOGINID = "loginnum";
	public static final String CLM_FR_SENDER = "sender";
	public static final String CLM_FR_RECVER = "recver";
	public static final String CLM_FR_TRANSID = "transID";
	public static final String CLM_FR_DTIME = "dtime";
	public static final String CLM_FR_CONTENT = "content";
	public static final String CLM_FR_MSGTYPE = "msgtype";
	public static final String CLM_FR_FILELEN = "fileLen";
	public static final String CLM_FR_COMPLEN = "compLen";
	public static final String CLM_FR_ENDFLAG = "endflag";
	public static final String CLM_FR_READFLAG = "readflag";
	public static final String CLM_FR_SENDFLAG = "sendflag";
	public static final String CLM_FR_ATTRIBUTE = "attribute";
	public static final String CLM_FR_CUSTOM = "custom";
	public static final String CLM_FR_BTYPE = "bustype";
	public static final String CLM_FR_GRPID = "groupid";
	public static final String CLM_FR_STIME = "stime";

	public FtDbOpenHelp(Context ctx) {
		super(ctx, DB_NAME, null, DB_VER);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is an autoincrement primary key that FtDbManager never writes; the other seventeen
		// columns match the insert2FtDb column list one to one.
		String strSql = "create table " + TB_FILE_RECORD + "(" + CLM_FR_ID
				+ " " + "integer primary key autoincrement," + CLM_FR_LOGINID
				+ " " + "varchar(64)," + CLM_FR_SENDER + " " + "varchar(64),"
				+ CLM_FR_RECVER + " " + "varchar(64)," + CLM_FR_TRANSID + " "
				+ "varchar(64)," + CLM_FR_DTIME + " " + "integer,"
				+ CLM_FR_CONTENT + " " + "text," + CLM_FR_MSGTYPE + " "
				+ "integer," + CLM_FR_FILELEN + " " + "integer,"
				+ CLM_FR_COMPLEN + " " + "integer," + CLM_FR_ENDFLAG + " "
				+ "integer," + CLM_FR_READFLAG + " " + "integer,"
				+ CLM_FR_SENDFLAG + " " + "integer," + CLM_FR_ATTRIBUTE + " "
				+ "text," + CLM_FR_CUSTOM + " " + "text," + CLM_FR_BTYPE + " "
				+ "integer," + CLM_FR_GRPID + " " + "varchar(64),"
				+ CLM_FR_STIME + " " + "integer" + ")";

		db.execSQL(strSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards all existing records instead of migrating them, then rebuilds an
		// empty table.
		String strDrop = "drop table if exists " + TB_FILE_RECORD;
		db.execSQL(strDrop);
		this.onCreate(db);
	}
}
