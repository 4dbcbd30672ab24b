/*
 * Defines the local SQLite schema of four tables for clusters, cluster members, contact groups and
 * contact-group members, and lets Android's SQLiteOpenHelper create or rebuild it. The constructor
 * fixes the file name and version. The framework calls onCreate when the database has no tables
 * yet, and onUpgrade when the stored version is older than DB_VER. Callers use the column
 * constants when they build queries. Several constants share one string, so the same column name
 * appears in more than one table.
 */
package com.lorbenix.im;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//
//门户端Sqlite数据库处理类
//
public class ImDbOpenHelp extends SQLiteOpenHelper 
{
	/**
	 * Raising this above the version stored on the device makes the framework run onUpgrade, which
	 * erases every locally stored row.
	 */
	public static final int DB_VER = 1;
	public static final String DB_NAME = "imdatabase.db";
	   //intercom cluster table
	public static final String TB_CLU_CLUSTER = "cluCluster";  //群组表
	/**
	 * Every one of the four tables uses this as its autoincrement primary key name, not only the
	 * cluster table.
	 */
	public static final String CLM_CLU_ID = "id";               //本地ID
	/**
	 * CLM_CLU_LOGINID and CLM_GRP_LOGINID are both "loginnum", and every table has this column, so
	 * rows can be filtered by owning account.
	 */
	public static final String CLM_CLU_LOGINID = "loginnum";     //拥有者ID                                                          
	public static final String CLM_CLU_CLUID = "clusterID";     //接入ID                                                            
	public static final String CLM_CLU_NAME = "clusterName";   //群组名称                                                  
	public static final String CLM_CLU_CARD = "clusterCard";   //群组代码                                                             
	public static final String CLM_CLU_MEMCNT = "memberCnt";   //成员数量                                                  
	public static final String CLM_CLU_CTIME = "ctime";         //创建时间                                                          
	/**
	 * CLM_CLU_CUSTOM and CLM_GRP_CUSTOM are both "custom", a text column present in all four
	 * tables.
	 */
	public static final String CLM_CLU_CUSTOM = "custom";       //备注
	public static final String TB_CLU_MEMBER = "cluMember";    //成员表                                                    
	/**
	 * Same string as CLM_GRM_MEMB_ID, so both member tables name their member column "membID".
	 */
	public static final String CLM_CLUM_MEMBID = "membID";     //成员ID                                                            
	public static final String CLM_CLUM_MEMBCARD = "membCard";  //成员代码                                                   
	public static final String CLM_CLUM_USERTYPE = "membType";  //成员类型                                                             

	   //contact group table
	public static final String TB_CONT_GROUP = "contGroup";                                                       
	public static final String CLM_GRP_LOGINID = "loginnum";                                                
	/**
	 * Also written into contGrpMemb together with groupType, which is how a member row points at
	 * its group.
	 */
	public static final String CLM_GRP_GRPID = "groupID";                     
	public static final String CLM_GRP_GRPNAME = "groupName";   //group name                                 
	public static final String CLM_GRP_GRPTYPE = "groupType";                                               
	public static final String CLM_GRP_MEMCNT = "membCnt";                                                  
	public static final String CLM_GRP_CUSTOM = "custom";                                                   
	                       
	   //group member table                                  
	public static final String TB_CONT_MEMBER = "contGrpMemb";                                                    
	public static final String CLM_GRM_MEMB_ID = "membID";                             //member id                
	public static final String CLM_GRM_NIKE = "nikeName";                         //nike name            
	public static final String CLM_GRM_NOTE = "note";                         //note                     
	public static final String CLM_GRM_STATUS  = "status";  //status                                    
	public static final String CLM_GRM_TERTYPE = "termType";  //term type                  
	public static final String CLM_GRM_HD_URL = "headUrl";  //headImage url
	public static final String CLM_GRM_HD_FL = "headFile";  //headImage file

	//
	public ImDbOpenHelp(Context context) 
	{
		// A null CursorFactory gives the default cursors, and DB_VER decides whether onCreate or
		// onUpgrade runs on first open.
		super(context, DB_NAME, null, DB_VER);
	}

	//
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		String sql;

		sql = "create table " + TB_CLU_CLUSTER + "(" 
			+ CLM_CLU_ID + " integer primary key autoincrement,"
			+ CLM_CLU_LOGINID + " varchar(64),"
			+ CLM_CLU_CLUID + " varchar(64),"
			+ CLM_CLU_NAME + " varchar(64),"
			+ CLM_CLU_CARD + " varchar(64),"
			+ CLM_CLU_MEMCNT + " integer,"
			+ CLM_CLU_CTIME + " integer,"
			+ CLM_CLU_CUSTOM + " text)";
		db.execSQL(sql);

		// No foreign key is declared, so a member row belongs to a cluster only through matching
		// loginnum and clusterID values.
		sql = "create table " + TB_CLU_MEMBER + "(" 
			+ CLM_CLU_ID + " integer primary key autoincrement,"
			+ CLM_CLU_LOGINID + " varchar(64),"
			+ CLM_CLU_CLUID + " varchar(64),"
			+ CLM_CLUM_MEMBID + " varchar(64),"
			+ CLM_CLUM_MEMBCARD + " varchar(64),"
			+ CLM_CLUM_USERTYPE + " integer,"
			+ CLM_CLU_CUSTOM + " text)";
		db.execSQL(sql);

		sql = "create table " + TB_CONT_GROUP + "(" 
			+ CLM_CLU_ID + " integer primary key autoincrement,"
			+ CLM_GRP_LOGINID + " varchar(64),"
			+ CLM_GRP_GRPID + " varchar(64),"
			+ CLM_GRP_GRPNAME + " varchar(64),"
			+ CLM_GRP_GRPTYPE + " integer,"
			+ CLM_GRP_MEMCNT + " integer,"
			+ CLM_GRP_CUSTOM + " text)";
		db.execSQL(sql);

		// Unlike the cluster member table, this one also keeps display data such as nickname,
		// status and head-image URL and file path.
		sql = "create table " + TB_CONT_MEMBER + "(" 
			+ CLM_CLU_ID + " integer primary key autoincrement,"
			+ CLM_GRP_LOGINID + " varchar(64),"
			+ CLM_GRM_MEMB_ID + " varchar(64),"
			+ CLM_GRM_NIKE + " varchar(64),"
			+ CLM_GRM_NOTE + " varchar(128),"
			+ CLM_GRP_GRPID + " varchar(64),"
			+ CLM_GRP_GRPTYPE + " integer,"
			+ CLM_GRM_STATUS + " integer,"
			+ CLM_GRM_TERTYPE + " integer,"
			+ CLM_GRM_HD_URL + " varchar(256),"
			+ CLM_GRM_HD_FL + " varchar(256),"
			+ CLM_GRP_CUSTOM + " text)";
		db.execSQL(sql);

	}

	/**
	 * Ignores oldVersion and newVersion, so any version step, for example 1 to 2, drops all four
	 * tables and rebuilds them empty.
	 */
	@Override 
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{

		// "if exists" keeps the upgrade going when one of the tables was never created.
		db.execSQL("drop table if exists " + TB_CLU_CLUSTER);

		db.execSQL("drop table if exists " + TB_CLU_MEMBER);

		db.execSQL("drop table if exists " + TB_CONT_GROUP);

		db.execSQL("drop table if exists " + TB_CONT_MEMBER);

		// Runs only after every drop, because the plain "create table" statements in onCreate fail
		// if a table still exists.
		onCreate(db);
		
	}
	
}
