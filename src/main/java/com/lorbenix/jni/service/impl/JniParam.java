package com.lorbenix.jni.service.impl;

import android.util.Log;

//
////////////////////////////////////////////////
//               special params

//cmd param in
public class JniParam {

	// member
	private int iCmdType = 0; // cmd type
	private int iResult = 0; // org result
	private String strBody = ""; // cmd body
	private int iSeq = 0; // cmd seq
	public final static String TAG = "ImJniParam";

	// construction
	public JniParam(int iCmdType, int iResult, String strBody, int iSeq) {
		this.iCmdType = iCmdType;
		this.iResult = iResult;
		this.strBody = strBody;
		this.iSeq = iSeq;
	}

	// get cmd type
	public int getCmdType() {
		return this.iCmdType;
	}

	// get result
	public int getResult() {
		return this.iResult;
	}

	// get body
	public String getBody() {
		return this.strBody;
	}

	// get seq
	public int getSeq() {
		return this.iSeq;
	}

	/* inner function */

	// pause jni data return
	static public JniParam pauseJniData2Param(String strJniData) {
		JniParam jniParam = null;
		String TempArr[];
		int iCmdType = 0;
		int iResult = 0;
		int iSeq = 0;
		String strBody = "";

		/* check params */
		if (strJniData == null || strJniData.length() < 1)
		{
			Log.e(TAG, "pause jni date 2 param fail, input err");
			return jniParam;
		}

		/* choose jni params */
		if (strJniData.indexOf('{') < 0) {
			/* not include json include data */

			// split string with _
			TempArr = strJniData.split("_");
			if (TempArr == null || TempArr.length < 3) {
				Log.e(TAG, "pause jni date 2 param fail, format err");
				return jniParam;
			}

			// get all param
			iCmdType = Integer.parseInt(TempArr[0]);
			iResult = Integer.parseInt(TempArr[1]);
			strBody = TempArr[2];
			if (TempArr.length >= 5) {
				iSeq = Integer.parseInt(TempArr[4]);
			}

		} else {
			/* include json format data */

			int iFind_1 = strJniData.indexOf('_');
			if (iFind_1 < 0) {
				Log.e(TAG, "pause jni date 2 param fail, 1");
				return jniParam;
			}

			// get
			iCmdType = Integer.parseInt(strJniData.substring(0, iFind_1));

			// next section
			String tmp = strJniData.substring(iFind_1 + 1,
					strJniData.length());
			iFind_1 = tmp.indexOf('_');
			if (iFind_1 < 0) {
				Log.e(TAG, "pause jni date 2 param fail, 2");
				return jniParam;
			}

			// get
			iResult = Integer.parseInt(tmp.substring(0, iFind_1));

			// next section
			iFind_1 = tmp.indexOf('{');
			if (iFind_1 < 0) {
				Log.e(TAG, "pause jni date 2 param fail, 3");
				return jniParam;
			}
			tmp = tmp.substring(iFind_1, tmp.length());
			iFind_1 = tmp.lastIndexOf('}');
			if (iFind_1 < 0) {
				Log.e(TAG, "pause jni date 2 param fail, 4");
				return jniParam;
			}

			// get
			strBody = tmp.substring(0, iFind_1 + 1);

			// get
			tmp = tmp.substring(iFind_1 + 1, tmp.length());
			TempArr = tmp.split("_");
			Log.i(TAG,"tmp is:"+tmp);
			for(int k =0 ;k<TempArr.length;k++)
			{
				Log.i(TAG,"seg["+k+"] is:"+TempArr[k]);
			}
			if (TempArr != null && TempArr.length >= 3) {
				iSeq = Integer.parseInt(TempArr[2]);
			}

		}

		// package data
		jniParam = new JniParam(iCmdType, iResult, strBody, iSeq);
		return jniParam;
	}
}
