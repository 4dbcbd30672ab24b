/*
 * Provides one process-wide SQLite helper that creates fifteen tables and hands out a shared
 * writable connection that is reference-counted. Callers get the singleton through getInstance,
 * then pair each openDatabase with one closeDatabase. The first open fetches the writable database
 * and the last close closes it, so all callers in between share one handle. Any change of version,
 * up or down, drops every table and rebuilds the schema through onCreate, so all stored rows are
 * discarded.
 */
package com.fenvelio.gamestrategy.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseHelper extends SQLiteOpenHelper{
	private static final String DATABASE_NAME	= "xyoustrategy.db";
	// 每次更改表结构后，此版本号要手动增加
	private static final int	DATABASE_VERSION	= 13;

	/**
	 * Created lazily in getInstance under the class lock, and never replaced once set.
	 */
	private static DatabaseHelper instance;
	/**
	 * Number of openDatabase calls not yet matched by closeDatabase. The handle is fetched when
	 * this goes from 0 to 1 and closed when it goes from 1 to 0.
	 */
	private AtomicInteger openCount = new AtomicInteger();
	/** 数据库实例 */
	private SQLiteDatabase database;

	/**
	 * A null cursor factory means default cursors. On the first getWritableDatabase,
	 * SQLiteOpenHelper compares the stored version with DATABASE_VERSION and then calls onCreate,
	 * onUpgrade or onDowngrade.
	 */
	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot each build their own helper.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			// The application context lets the singleton live for the whole process without
			// holding on to the caller's activity.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * 打开数据库
	 */
	public synchronized SQLiteDatabase openDatabase() {
		// Example: three callers open in turn and the count goes 1, 2, 3. Only the first fetches
		// the handle, and the other two get the same object back.
		if (this.openCount.incrementAndGet() == 1) {
			// Opening new database
			this.database = DatabaseHelper.instance.getWritableDatabase();
		}
		return this.database;
	}

	/**
	 * 关闭数据库连接
	 */
	public synchronized void closeDatabase() {
		// Example: the count goes from 3 to 2 to 1 to 0, and only the last close releases the
		// handle. Each close must match an earlier open, because an extra close pushes the count
		// below zero and the next open then never reaches one.
		if (this.openCount.decrementAndGet() == 0) {
			// Closing database
			this.database.close();
		}
	}
	
	/** 创建数据表 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// These statements have no IF NOT EXISTS, so they must run only on a database where these
		// tables are absent, either a fresh file or one just emptied by the up or downgrade
		// handlers.
		String sql = "create table gameList (_id integer primary key, gid TEXT, opentime TEXT, iconurl TEXT, appname TEXT, packagename TEXT )";
		db.execSQL(sql);
		// 缓存表
		sql = "create table cacheList (_id integer primary key, gid TEXT, url TEXT, json TEXT )";
		db.execSQL(sql);
		//浏览记录攻略
		sql = "create table browserHistory (_id integer primary key, gid TEXT, title TEXT, boardid TEXT, guideid TEXT, likes TEXT, desc TEXT, url TEXT, time TEXT )";
		db.execSQL(sql);
		// 下载任务
		sql = "create table downloadtask (_id integer primary key, uuid TEXT, url TEXT, directory TEXT, filename TEXT, isfinished TEXT, size integer, curlength integer, threadsize integer, state integer, parts TEXT,logo TEXT,packagename TEXT,normal TEXT )";
		db.execSQL(sql);
		// 聊天消息表
		sql = "create table chatMessage (id TEXT primary key, sendId TEXT, voiceState TEXT, userid TEXT, fromid TEXT, toid TEXT, content TEXT, createtime TEXT, sender TEXT, sex TEXT, photo TEXT, title TEXT, type TEXT, dataType TEXT, hasRead TEXT, filePath TEXT, recordLength TEXT, sendSuccess TEXT, dataValue TEXT )";
		db.execSQL(sql);
		// 好友信息表
		sql = "create table friendList (myid TEXT, friendid TEXT, friendlogo TEXT, friendname TEXT ,friendelevel TEXT ,friendlevel TEXT ,friendvoice TEXT ,primary key ( myid , friendid) )";
		// The key on (myid, friendid) allows one row per user and friend pair, so inserting the
		// same pair twice breaks the constraint.
		db.execSQL(sql);
		// 静默下载列表
		sql = "create table slientDownload (pkgname TEXT primary key, name TEXT, appname TEXT, url TEXT, size integer, downloadsize integer, installtimes TEXT, nexttime integer, installtype integer, tip TEXT, isload integer default 0, isinstall integer default 0, upDownloadSuccess integer default 0, upInstallSuccess integer default 0, locapath TEXT )";
		// The four flag columns become 0 when an insert leaves them out.
		db.execSQL(sql);
		// 最近聊天列表
		sql = "create table recentConversation (msgid TEXT primary key, targetid TEXT, uid TEXT, showname TEXT, photo TEXT, content TEXT, success TEXT, voiceState TEXT, unread integer, time integer, type integer )";
		// Keyed by msgid, so each message id can hold only one row in the recent list.
		db.execSQL(sql);
		// 	收藏攻略
		sql = "create table favDetail (_id integer primary key, gid TEXT, title TEXT, boardid TEXT, guideid TEXT, likes TEXT, desc TEXT, url TEXT, type TEXT, icon TEXT, name TEXT, pkg TEXT, time TEXT )";
		db.execSQL(sql);
		//时钟列表
		sql = "create table gameClock (_id integer primary key, clockTime TEXT, creatTime TEXT, gid TEXT, ring TEXT, shake TEXT, pkg TEXT )";
		db.execSQL(sql);
		// 频道发言人
		sql = "create table selectSpeaker (_id TEXT primary key, targetid TEXT, myid TEXT, showname TEXT, photo TEXT, type TEXT, gid TEXT )";
		db.execSQL(sql);
		// 加好友表
		sql = "create table addFriend (id TEXT primary key, sendId TEXT, voiceState TEXT, userid TEXT, fromid TEXT, toid TEXT, content TEXT, elevel TEXT, level TEXT, createtime TEXT, sender TEXT, sex TEXT, photo TEXT, title TEXT, type TEXT, dataType TEXT, hasRead TEXT, filePath TEXT, recordLength TEXT, sendSuccess TEXT, dataValue TEXT )";
		db.execSQL(sql);
		// 群聊列表
		sql = "create table groupList (_id TEXT primary key, groupid TEXT, myid TEXT, groupname TEXT, grouplogo TEXT, ownerid TEXT ,configid TEXT, confaccnum TEXT )";
		db.execSQL(sql);
		// 群成员列表  groupid 与 memberid联合为主键
		sql = "create table groupMumbers (groupid TEXT, memberid TEXT, memberlogo TEXT, membername TEXT ,zoneid TEXT ,zonename TEXT ,primary key ( groupid , memberid) )";
		db.execSQL(sql);
		// 官方群聊列表 groupid 与 成员myid联合为主键
		sql = "create table officalGroupList (groupid TEXT, myid TEXT, ownerid TEXT, primary key ( groupid , myid) )";
		db.execSQL(sql);
	}

	/**
	 * Runs when the stored version is above 13. SQLiteOpenHelper's default downgrade throws, so
	 * this override rebuilds the schema instead.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists gameList");
		db.execSQL("drop table if exists cacheList");
		db.execSQL("drop table if exists downloadtask");
		db.execSQL("drop table if exists browserHistory");
		db.execSQL("drop table if exists chatMessage");
		db.execSQL("drop table if exists friendList");
		db.execSQL("drop table if exists slientDownload");
		db.execSQL("drop table if exists recentConversation");
		db.execSQL("drop table if exists favDetail");
		db.execSQL("drop table if exists gameClock");
		db.execSQL("drop table if exists selectSpeaker");
		db.execSQL("drop table if exists addFriend");
		db.execSQL("drop table if exists groupList");
		db.execSQL("drop table if exists groupMumbers");
		db.execSQL("drop table if exists officalGroupList");
		// Recreates the tables right after the drops so the schema matches the current version.
		onCreate(db);
	}

	/**
	 * Example: a device at version 12 opening with 13 loses all cached JSON, chat messages,
	 * download tasks and favourites, because every table is dropped.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists gameList");
		db.execSQL("drop table if exists cacheList");
		db.execSQL("drop table if exists downloadtask");
		db.execSQL("drop table if exists browserHistory");
		db.execSQL("drop table if exists chatMessage");
		db.execSQL("drop table if exists friendList");
		db.execSQL("drop table if exists slientDownload");
		db.execSQL("drop table if exists recentConversation");
		db.execSQL("drop table if exists favDetail");
		db.execSQL("drop table if exists gameClock");
		db.execSQL("drop table if exists selectSpeaker");
		db.execSQL("drop table if exists addFriend");
		db.execSQL("drop table if exists groupList");
		db.execSQL("drop table if exists groupMumbers");
		db.execSQL("drop table if exists officalGroupList");
		onCreate(db);
	}
}
