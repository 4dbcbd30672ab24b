package com.lorbenix.jni.service.impl;

import android.util.Log;

//
//// JNI:JAVA_TO_CPP(public)
// ////
public class ftFunction {

	//
	//// JNI:JAVA_TO_CPP(native)
	// ////
	
	//jni ft start
	public static native int ftTransStart(int bSend, String transID,String localPath, String remotePath, long totalSize, String remoteIp, String remotePort);
	
	//jni ft cancel
	public static native int ftTransCancal(String transID);
	//jni ft module ini
	public static native int ftModuleInit(int listenType, String localIP, String iniPortStart, String iniPortStop, int iMaxTranSpeed);
	//jni ft module uninit
	public static native int ftModuleUnInit();
	//ft get local ports
	public static native String ftGetLocalPorts(String numberOfPorts);
	
	//
	//// JNI:JAVA_TO_CPP(public)
	// ////
	// java fun for broadcast ui
	public void ftCallbackNtfUI(String transID, int state, String notifyData) {

		// These three values are also sent as broadcast extras under the FT_CB keys.
		Log.d(TAG, FT_CB_ACTION+":"+transID+","+state+","+notifyData);

		//deal ft callback ntfui data
		JniBroadcastSender.broadFtProgress(transID, state, notifyData);
	}

	// java fun for tag and jni library load
	public static final String TAG = "ftFunction_java";

	/**
	 * The action and extra keys below must match what listeners read; ImService receives this
	 * action and ignores it.
	 */
	public static final String FT_CB_ACTION = "fileTransNtfUI"; // ft send broadcast action for callback
	public static final String FT_CB_TRANSID = "uuID"; // broadcast extra key: trans id
	public static final String FT_CB_STATE = "iStaTE"; // broadcast extra key: callback state
	public static final String FT_CB_NTFDATA = "notifydaTA"; // broadcast extra key: notify data
	
	// load ft jni libraries
	static {
		// Both libraries load, in this order, when the class is first initialized; if either is
		// missing, class initialization fails.
		System.loadLibrary("ft_interface");
		System.loadLibrary("filetransmit");
	}
}
