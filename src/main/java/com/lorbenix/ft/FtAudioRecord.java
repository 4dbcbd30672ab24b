/*
 * Records microphone audio to a file through MediaRecorder and reports the clip's size and
 * duration. startRecord resolves the directory and file name, stops any recording still running
 * and starts a new one. stopRecord ends it and fills in the size and interval that the getters
 * return. One recorder and one output file are held at a time, so calls should alternate start and
 * stop.
 */
package com.lorbenix.ft;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FtAudioRecord
{
	private static String TAG = "FtAudioRecord";
	
	private File    	mRecAudioFile = null;
	private MediaRecorder mMediaRecorder = null;
	/**
	 * After startRecord passes the storage check this ends with "/", so getFullName can join it
	 * directly to strName.
	 */
	private String    strPath = "";
	private String    strName = "";
	private long      lFileSize = 0;
	private long      lInterval = 0;
	private Date      mDStart = null;
	
	public String getFullName()
	{
		return new StringBuilder(this.strPath)
			.append(strName)
			.toString();
	}
	
	public String getName()
	{
		return strName;
	}
	
	/**
	 * Returns the milliseconds between start and stop set by stopRecord; like lFileSize it keeps
	 * the last clip's value until the next stop, or is zeroed by a failed start or stop.
	 */
	public long getInteval()
	{
		return lInterval;
	}
	
	public long getFileSize()
	{
		return lFileSize;
	}
	
	@SuppressLint({"UseValueOf", "SimpleDateFormat"})
	public int startRecord(String path, String name)
	{
		// Returns 0 once recording has started, -1 when external storage is not mounted and -2
		// when the recorder throws an IOException while being set up.
		int ret = 0;
	    //检查是否有外部存储设备  
		boolean state = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		    if (!state){
		        ret = -1;
		        return ret;
		    }
		    
		    if(path == null || path.length() < 1)
		    {
		    	//路径为空，取默认路径
		    	path = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
		    	.append(File.separator).append("defAudioDir").append(File.separator)
		    	.toString();
		    }

		    File file = new File(path); 
		    // A plain file occupying the directory path is deleted so that mkdirs can create the
		    // directory there.
		    if(file != null && file.isFile())
		    {
		    	file.delete();
		    }
		    if(!file.exists() || !file.isDirectory()){
		    	file.mkdirs();
		    	Log.i(TAG, "make dir:" + path);
		    }
		    
		    String strTmp = file.getPath();
		    strPath = (strTmp.lastIndexOf("/") != strTmp.length() ? 
		    		new StringBuilder(strTmp).append("/").toString() : strTmp);
		    
		    
		    if(name == null || name.length() < 1)
		    {
		    	// Math.random() lies in [0,1), so the rounded-up value runs from 0 to 10000; for
		    	// example 1234.5 becomes 1235, giving the timestamp followed by "_1235".
		    	double randVal = (Math.random() * 10000);
		    	
		    	Double ceilVal = new java.lang.Double(Math.ceil(randVal));
		    	String strRand = ceilVal.intValue() + "";
		    	
		    	//文件名为空
		    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		    	String strTime = sdf.format(new Date());
		    	
		    	name = new StringBuilder(strTime).append("_").append(strRand).toString();
		    }
		    
		    // ".amr" is appended to every name, including one the caller supplies.
		    strName = new StringBuilder(name).append(".amr").toString();
		    
		    Log.i(TAG, "save dir:" + this.strPath + ",name:" + this.strName);
		    
	        try {
	        	if(mMediaRecorder != null)
	        	{
	        		// Ends a recording still in progress, which also updates lFileSize and
	        		// lInterval for that earlier clip.
	        		this.stopRecord();
	        	}
	            mMediaRecorder = new MediaRecorder();   
	            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
	            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);   
	            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);  
	            try {
	            	mRecAudioFile = new File(
	            			new StringBuilder(strPath).append(this.strName).toString());
				} catch (Exception e) {
					mRecAudioFile = null;
					e.printStackTrace();
				}
	            
	            mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());  
	            mMediaRecorder.prepare();   
	            mMediaRecorder.start();  
	            // Start time that stopRecord subtracts to compute lInterval.
	            mDStart = new Date();
	        } catch (IOException e) { 
	        	mRecAudioFile = null;
	        	mMediaRecorder.release();
	        	mMediaRecorder = null;
	        	lFileSize = 0;
	        	lInterval = 0;
	        	
	            e.printStackTrace();   
	            ret = -2;
	        }
	        
	        return ret;

	}
	
	public void stopRecord()
	{
		if(mMediaRecorder != null)
		{
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				// Nothing usable was recorded: the clip is dropped and reported as zero length.
				e.printStackTrace();
				if(mRecAudioFile != null) {
					mRecAudioFile.delete();
					mRecAudioFile = null;
				}
				lFileSize = 0;
				lInterval = 0;
			}
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		
		// After a successful stop the file is still set; for example stopping 3500 ms after start
		// gives an lInterval of 3500, and lFileSize becomes the byte length on disk.
		if(mRecAudioFile != null)
		{
			lFileSize = mRecAudioFile.length();
			mRecAudioFile = null;
			
			Date end = new Date();
			lInterval = end.getTime() - mDStart.getTime();
			Log.i(TAG, "play len:" + lInterval);
		}
		
		System.gc();
	}
}
