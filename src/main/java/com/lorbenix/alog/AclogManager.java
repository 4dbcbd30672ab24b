/*
 * Turns user actions into pipe-separated log records and passes each one to the native call
 * JniFunction.acLogWriteLog. The static setters hold state that every caller shares: the record
 * flag, the default own number and mINumber. AclogWriteLog reads that state on each call, so
 * recording must be switched on, and the numbers set, before any record is written.
 */
package com.lorbenix.alog;

import android.util.Log;

import com.lorbenix.jni.service.impl.JniFunction;

public class AclogManager {
	public static final String TAG = "AclogManager";
	// 实例
	static AclogManager mInstance = null;
	// 是否记录日志
	private static boolean mbIsRecordLog = false;
	// 我的号码
	private static String mMyNumb = "";
	/**
	 * Written as the third field of each record; the setter stores it unchecked, so a null here
	 * appears in the record as the text null.
	 */
	private static String mINumber = "";

	// 用户行为
	public enum AlActionType {
		AL_ACTION_OTHER(0), // 其他
		AL_ACTION_LOGIN(1), // 登录系统
		AL_ACTION_LOGOUT(2), // 登出系统
		AL_ACTION_SENDMSG(3), // 发消息
		AL_ACTION_SENDFILE(4), // 发文件
		AL_ACTION_CALLOUT(5), // 拨出
		AL_ACTION_CALLIN(6), // 来电
		AL_ACTION_CALLBYE(7), // 挂机
		AL_ACTION_MEETCREATE(8), // 创建会议
		AL_ACTION_MEETEND(9), // 结束会议
		;
		private int value = 0;

		private AlActionType(int value) {
			this.value = value;
		}

		// 取得值
		public int value() {
			return value;
		}

		/**
		 * Switches on the numeric value rather than on the constant; 0 and any unmatched value
		 * give "other".
		 */
		public String str() {
			switch (value) {
			case 1:
				return "login";
			case 2:
				return "logout";
			case 3:
				return "sendmsg";
			case 4:
				return "sendfile";
			case 5:
				return "callout";
			case 6:
				return "callin";
			case 7:
				return "callbye";
			case 8:
				return "meetcreate";
			case 9:
				return "meetend";
			default:
				return "other";
			}
		}
	}

	// 写实例
	public static AclogManager getInstance() {
		if (mInstance == null) {
			mInstance = new AclogManager();
		}
		return mInstance;
	}

		public static void AclogSetINumber(String strINumb) {
			mINumber = strINumb;
			Log.i(TAG, "set INumber:" + strINumb);
		}

	// 设置本机号码
	public static void AclogSetMyNumber(String strMyNumb) {
		// A null or empty number is ignored and the earlier value is kept.
		if(strMyNumb != null && strMyNumb.length() > 0){
			mMyNumb = strMyNumb;
			Log.i(TAG, "set my number:" + strMyNumb);
		}else{
			Log.i(TAG, "set my number, but my num len < 1 or null");
		}
	}

	// 设置是否记录日志
	public static void AclogSetRecordLog(boolean bIsRecord) {
		mbIsRecordLog = bIsRecord;
		Log.i(TAG, "set record flag:" + bIsRecord);
	}

	// 写日志
	public int AclogWriteLog(AclogParam param) {
		int rlt = 0;

		// This runs before the null test on param, so while recording is off even a null param
		// returns 0.
		if (!mbIsRecordLog) {
			return 0;
		}

		// 参数判断
		if (param == null) {
			Log.i(TAG, "write log, input param err");
			return -1;
		}

		String myNum = param.getMyNum();
		String strAction;
		// 我的号码
		if (myNum == null || myNum.length() < 1) {
			myNum = mMyNumb;
		}

		// 取出动作
		strAction = param.getAction().str() + "|" + myNum;
		
		strAction = strAction + "|" + mINumber;

		// 发信人的号码
		strAction = strAction + "|" + param.getFromNum();

		// 收信人的号码
		strAction = strAction + "|" + param.getToNum();

		// 内容
		strAction = strAction + "|" + param.getContent();

		// 长度
		strAction = strAction + "|" + param.getContLen();

		// 会议号码
		strAction = strAction + "|" + param.getMeetNum();

		// 记录日志
		rlt = JniFunction.acLogWriteLog(strAction);
		Log.i(TAG, "write_log rlt:" + rlt + ",content:" + strAction);
		return rlt;
	}
}
