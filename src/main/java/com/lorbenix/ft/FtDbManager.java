/*
 * Stores file-transfer records in the SQLite table defined by FtDbOpenHelp and reads them back as
 * FtParam objects. The constructor opens a writable database, which every query shares through
 * m_db until closeFtDb. Insert and update try to reopen the database when it is missing. The
 * static m_myNumber, set through setDbMyNumber, is written into the login column of each inserted
 * row, so it should be set before inserting.
 */
package com.lorbenix.ft;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public class FtDbManager {
	private static final String TAG = "FtDbManager";

	private FtDbOpenHelp m_help = null;
	private SQLiteDatabase m_db = null;
	/**
	 * Static, so one value applies to every FtDbManager instance; it is empty until setDbMyNumber
	 * is called.
	 */
	private static String m_myNumber = "";

	public FtDbManager(Context ctx)
	{
		// Always true here, since the instance field is still null when the constructor runs.
		if(m_help == null)
		{
			m_help = new FtDbOpenHelp(ctx);
		}
		
		this.openFtDb();
	}
    
    private void openFtDb()
    {
    	if(this.m_db == null && this.m_help != null)
    	{
    		this.m_db = this.m_help.getWritableDatabase();
    	}
    }
    
    public static void setDbMyNumber(String myNumber)
    {
    	FtDbManager.m_myNumber = myNumber;
    }
    
    public void closeFtDb()
    {
    	if(this.m_db != null)
    	{
    		this.m_db.close();
    		this.m_db = null;
    	}
    }
    
    /**
     * Deletes every row with the given transfer ID and returns 0 in all cases; a failed statement,
     * including one after closeFtDb, is only printed.
     */
    public int delRecordByTransID(String transID)
    {
    	try
    	{
    		String strSql = "delete from " + FtDbOpenHelp.TB_FILE_RECORD + " where "
        			+ FtDbOpenHelp.CLM_FR_TRANSID + " = ?";
    		
    		Log.i(TAG, "sql is:" + strSql);
    		this.m_db.execSQL(strSql, new Object[]{transID});
    	}
    	catch(Exception ex)
    	{
    		ex.printStackTrace();
    	}
    	return 0;
    }
    
    public int insert2FtDb(FtParam fparam)
    {
    	// Without a database the call reopens it for later use but skips this insert, and returns
    	// the same 0 as a successful insert.
    	if(fparam == null || this.m_db == null)
    	{
    		this.openFtDb();
    		return 0;
    	}
    	
    	//sql
    	String strSql = "insert into ";
    	strSql += FtDbOpenHelp.TB_FILE_RECORD;
    	
    	//fileds
    	strSql += "(";
    	strSql += FtDbOpenHelp.CLM_FR_LOGINID + ",";
    	strSql += FtDbOpenHelp.CLM_FR_SENDER + ",";
    	strSql += FtDbOpenHelp.CLM_FR_RECVER + ",";
    	strSql += FtDbOpenHelp.CLM_FR_TRANSID + ",";
    	strSql += FtDbOpenHelp.CLM_FR_DTIME + ",";
    	strSql += FtDbOpenHelp.CLM_FR_CONTENT + ",";
    	strSql += FtDbOpenHelp.CLM_FR_MSGTYPE + ",";
    	strSql += FtDbOpenHelp.CLM_FR_FILELEN + ",";
    	strSql += FtDbOpenHelp.CLM_FR_COMPLEN + ",";
    	strSql += FtDbOpenHelp.CLM_FR_ENDFLAG + ",";
    	strSql += FtDbOpenHelp.CLM_FR_READFLAG + ",";
    	strSql += FtDbOpenHelp.CLM_FR_SENDFLAG + ",";
    	strSql += FtDbOpenHelp.CLM_FR_ATTRIBUTE + ",";
    	strSql += FtDbOpenHelp.CLM_FR_CUSTOM + ",";
    	strSql += FtDbOpenHelp.CLM_FR_BTYPE + ",";
    	strSql += FtDbOpenHelp.CLM_FR_GRPID + ",";
    	strSql += FtDbOpenHelp.CLM_FR_STIME;
    	strSql += ")";
    	
    	//values
    	strSql += " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    	
    	Log.i(TAG, "inset frecord sql[" + strSql + "]");
    	
    	// For the FT_FT_MESSAGE type the getFPath value is stored alone; any other type stores
    	// getFPath followed by getFName.
    	String strContent = fparam.getFType() == FtParam.FtFileType.FT_FT_MESSAGE.value() ? 
    			fparam.getFPath() : new StringBuilder(fparam.getFPath()).append(fparam.getFName()).toString();
    	
    	Date dRecvT = new java.util.Date();
    	long lRecvT = fparam.getRecvTime() != null ? fparam.getRecvTime().getTime() : dRecvT.getTime();
    	
    	Date dSendT = new java.util.Date();
    	long lSendT = fparam.getSendTime() != null ? fparam.getSendTime().getTime() : dSendT.getTime();
    	
    	// A missing receive or send time becomes the current time; the end flag is 1 only when the
    	// state is FT_S_END, and the read flag always starts at 0.
    	this.m_db.execSQL(strSql, new Object[]{FtDbManager.m_myNumber, fparam.getSender(), fparam.getRecver(), fparam.getID(), 
    							  lRecvT, strContent, fparam.getFType(), fparam.getFLen(), fparam.getSLen(), 
    							  (fparam.getState() == FtManager.FtState.FT_S_END ? 1 : 0), 0, fparam.getSFlag(),
    							  fparam.getFileAttr(), fparam.getCustom(), fparam.getBt().value(), fparam.getGroupID(),
    							  lSendT});
    	
    	return 0;
    }
    
	public ArrayList<FtParam> readFromFtDbByUserID(String myid)
    {
    	ArrayList<FtParam> records = new ArrayList<FtParam>();
    	
    	Cursor cur = null;
    	
    	try {
    		// a null id keeps the literal null comparison, which matches no rows
    		String strSql = "select * from " + FtDbOpenHelp.TB_FILE_RECORD + " where " + FtDbOpenHelp.CLM_FR_LOGINID + " = " +
    				(myid != null ? "?" : "null") + " order by "  + FtDbOpenHelp.CLM_FR_DTIME + " asc";
    		
    		Log.i(TAG, strSql);
    		// Rows come back oldest first by dtime, which holds the receive time written by
    		// insert2FtDb.
    		cur = this.m_db.rawQuery(strSql, myid != null ? new String[]{myid} : null);
    		
    		// moveToFirst is false for an empty result, so no rows yields an empty list rather
    		// than null.
    		boolean bIterator = cur.moveToFirst();

    		// Column indexes are looked up once by name and reused for every row; the login, end
    		// flag and read flag columns are not read back.
    		int indexTransID = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_TRANSID);
    		int indexSender = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_SENDER);
    		int indexRecver = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_RECVER);
    		int indexRecvTime = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_DTIME);
    		int indexContent = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_CONTENT);
    		int indexFTType = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_MSGTYPE);
    		int indexFLen = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_FILELEN);
    		int indexSLen = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_COMPLEN);
    		int indexSFlag = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_SENDFLAG);
    		int indexAttr = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_ATTRIBUTE);
    		int indexCustom = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_CUSTOM);
    		int indexBt = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_BTYPE);
    		int indexGrpID = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_GRPID);
    		int indexSendTime = cur.getColumnIndex(FtDbOpenHelp.CLM_FR_STIME);
             
    		while(bIterator)
    		{
    			FtParam fp = new FtParam(cur.getString(indexTransID), cur.getString(indexSender),
    					cur.getString(indexRecver), cur.getString(indexContent), cur.getInt(indexSFlag), 
    					cur.getInt(indexFLen), cur.getInt(indexSLen), cur.getInt(indexFTType), 
    					cur.getLong(indexRecvTime), cur.getString(indexAttr),
    					cur.getString(indexCustom), cur.getInt(indexBt), cur.getString(indexGrpID),
    					cur.getLong(indexSendTime)
    				);
    			
    			records.add(fp);
    			
    			bIterator = cur.moveToNext();
    		}
    		
    		cur.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			
			if(cur != null)
			{
				cur.close();
			}
			
			// Any failure, including a query on a closed database, returns null instead of a
			// partial list.
			records = null;
		}

    	
    	return records;
    }
    
    /**
     * Sets the completed length and end flag of the rows that match the transfer ID. Returns false
     * when no row matched, or when fp or the database is missing; in that case the database is
     * reopened for later calls.
     */
    public boolean updateFtDb(FtParam fp)
    {
    	boolean bRet = true;
		if(fp != null && this.m_db != null)
		{
			ContentValues values = new ContentValues(2);
			
			values.put(FtDbOpenHelp.CLM_FR_COMPLEN, fp.getSLen());
			values.put(FtDbOpenHelp.CLM_FR_ENDFLAG, (fp.getState() == FtManager.FtState.FT_S_END ? 1 : 0));
			
			String strWhere = FtDbOpenHelp.CLM_FR_TRANSID + " = ? ";
			String[] whereValues = {fp.getID()};

			int iRetNum = this.m_db.update(FtDbOpenHelp.TB_FILE_RECORD, values, strWhere, whereValues);
			if(iRetNum <= 0)
			{//更新失败
				bRet = false;
			}
		}
		else
		{
			bRet = false;
			this.openFtDb();
		}
		
		return bRet;
    }
}
