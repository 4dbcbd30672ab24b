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
		// Returns null for null or empty input and for missing separators; a non-numeric cmd,
		// result or seq field throws NumberFormatException, which is not caught here.
		JniParam jniParam = null;
		String strParts[];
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
			strParts = strJniData.split("_");
			// Plain form cmd_result_body[_x_seq]: "5_0_ok" gives cmd 5, result 0, body "ok", seq
			// 0; "5_0_ok_x_9" gives seq 9. The fourth field is ignored, and the body cannot
			// contain an underscore.
			if (strParts == null || strParts.length < 3) {
				Log.e(TAG, "pause jni date 2 param fail, format err");
				return jniParam;
			}

			// get all param
			iCmdType = Integer.parseInt(strParts[0]);
			iResult = Integer.parseInt(strParts[1]);
			strBody = strParts[2];
			if (strParts.length >= 5) {
				iSeq = Integer.parseInt(strParts[4]);
			}

		} else {
			/* include json format data */

			int iPos = strJniData.indexOf('_');
			if (iPos < 0) {
				Log.e(TAG, "pause jni date 2 param fail, 1");
				return jniParam;
			}

			// get
			iCmdType = Integer.parseInt(strJniData.substring(0, iPos));

			// next section
			String strRest = strJniData.substring(iPos + 1,
					strJniData.length());
			iPos = strRest.indexOf('_');
			if (iPos < 0) {
				Log.e(TAG, "pause jni date 2 param fail, 2");
				return jniParam;
			}

			// get
			iResult = Integer.parseInt(strRest.substring(0, iPos));

			// next section
			iPos = strRest.indexOf('{');
			if (iPos < 0) {
				Log.e(TAG, "pause jni date 2 param fail, 3");
				return jniParam;
			}
			strRest = strRest.substring(iPos, strRest.length());
			// Using lastIndexOf keeps nested braces and underscores inside the JSON as part of the
			// body.
			iPos = strRest.lastIndexOf('}');
			if (iPos < 0) {
				Log.e(TAG, "pause jni date 2 param fail, 4");
				return jniParam;
			}

			// get
			strBody = strRest.substring(0, iPos + 1);

			// get
			strRest = strRest.substring(iPos + 1, strRest.length());
			// The remainder starts with "_", so split gives a leading empty part: "_a_7" becomes
			// ["", "a", "7"], and seq is part 2.
			strParts = strRest.split("_");
			Log.i(TAG,"tmp is:"+strRest);
			for(int k =0 ;k<strParts.length;k++)
			{
				Log.i(TAG,"seg["+k+"] is:"+strParts[k]);
			}
			// With nothing after the body, split returns [""] and seq stays 0.
			if (strParts != null && strParts.length >= 3) {
				iSeq = Integer.parseInt(strParts[2]);
			}

		}

		// package data
		jniParam = new JniParam(iCmdType, iResult, strBody, iSeq);
		return jniParam;
	}
}
