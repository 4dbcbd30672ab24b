package com.lorbenix.jni.service.impl;

import android.util.Log;

import com.lorbenix.jni.service.impl.JniFuncConst.ImPkgType;

//
//// JNI:JAVA_TO_CPP(public)
// ////
public class JniFunction {

	//
	//// JNI:JAVA_TO_CPP(native)
	// ////
	
	//jni call initial
	public static native int initer();

	//jni call destroy
	public static native int destroy();

	
	//jni call login request
	public static native int login(String account, int passwType,String passwData);
	//jni call logout request
	public static native int logout(String logoutData);
	//jni call applyacc request
	public static native int applyAccount(String account, int passwType,String passwData);
	
	//jni call modify password request
	public static native int modifyPassword(String passJsonData);
	//jni call personal get my status request
	public static native int persGetMyStatus(String JsonData);
	//jni call personal set my status request
	public static native int persSetMyStatus(String JsonData);
	//jni call personal get sip config request
	public static native int persGetSipConfig(String eidUUID);
	//jni call personal get my info request	
	public static native int persGetMyInfo(String jsonData);
	//jni call personal set my info request
	public static native int persSetMyInfo(String jsonData);	
	
	//jni call session exchange host:heartbeat data
	public static native int sendHBTPackage(String nothing);
	//jni call set auth token
	public static native int setAuthToken(int role, String authToken);

	//jni call get log data write to txtfile
	public static native int acLogWriteLog(String account);
	
	//jni call voice meet start
	public static native int meetStart(String jsonData);
	//jni call voice meet end
	public static native int meetEnd(String jsonData);
	//jni call voice meet invite user
	public static native int meetInviteUser(String jsonData);
	//jni call voice meet kick user
	public static native int meetkickUser(String jsonData);
	//jni call voice meet getmember
	public static native int meetGetMember(String jsonData);
	//jni call voice meet SetSubPic
	public static native int meetSetSubPic(String jsonData);
	
	//jni call voice meet MuteMember
	public static native int meetMuteMember(String jsonData);
	
	//jni call notify member status answer 
	public static native int meetNtfMembStatAnswer(int result,	String account);		
	
	
	/**
	 * These natives bind by name to functions in im_interface. Renaming a method, this class or
	 * its package, or changing parameter types makes the first call fail with
	 * UnsatisfiedLinkError. Most take their request as a single string named jsonData and return
	 * an int.
	 */
	public static native int msgTextSend(String jsonData);
	public static native int msgTextStateGet(String jsonData);
	
	//jni call answer notify msg send
	public static native int msgTextAnswer(int eventID, String account);
	
	//jni call contact get member by group
	public static native int contGroupGetMemb(String jsonData);
	//jni call contact group update
	public static native int contGroupUpdate(String jsonData);
	//jni call contact group delete
	public static native int contGroupDelete(String jsonData);	
	//jni call contact group add
	public static native int contGroupAdd(String jsonData);
	//jni call contact group get info
	public static native int contGroupGetInfo(String jsonData);

	//jni call contact group get size
	public static native int contGroupGetCnt(String jsonData);		
 	
	//jni call contact member update
	public static native int contMembUpdate(String jsonData);
	//jni call contact member delete
	public static native int contMembDelete(String jsonData);
	//jni call contact member move
	public static native int contMembMove(String jsonData);
	//jni call contact member select
	public static native int contMembSelect(String jsonData);
	//jni call contact member add reply
	public static native int contMembAddReply(String jsonData);
	
	//jni call contact member add
	public static native int contMembAdd(String jsonData);
	//jni call contact member answer add reply notify
	public static native int contMembAddReplyAnswer(int result,String account);
	
	//jni call contact member answer add notify
	public static native int contMembAddAnswer(int result,String account);
	//jni call secure answer friends status notify
	public static native int secuFriendsStatusNtfAnswer(int result,String account);
	//jni call secure answer UserReloginNotify notify
	public static native int secuUserReloginNtfAnswer(int result,String account);	
	
	//jni call contact member answer delete notify
	public static native int contMembDeleteAnswer(int result,String account);	
	
	
	//jni call cluster member GetCnt 
	public static native int cluGetMembCntByCluNum(String account);
	//jni call cluster member updatemembinfo 
	public static native int cluUpdateMembInfo(String account);
	//jni call cluster member GetInfo
	public static native int cluGetMembInfoByID(String jsonData);
	
	
	//jni call cluster member DelMembByMgr
	public static native int cluDelMembByMgr(String jsonData);
	//jni call cluster member AddMembByMgr
	public static native int cluAddMembByMgr(String jsonData);
	//jni call cluster member Auth2Memb
	public static native int cluAuth2Memb(String jsonData);	
	//jni call cluster  UpdateCluInfo
	public static native int cluUpdateCluInfo(String jsonData);
	//jni call cluster  SearchCluster
	public static native int cluSearchCluster(String jsonData);
	//jni call cluster  GetCluInfoByID
	public static native int cluGetCluInfoByID(String jsonData);
	//jni call cluster  GetMembByIndex
	public static native int cluGetMembByIndex(String jsonData);
	//jni call cluster  GetMembByCluNum
	public static native int cluGetMembByCluNum(String jsonData);
	
	//jni call cluster member NotifyAnswer
	public static native int cluNotifyAnwser(int eventID, String account);
	//jni call cluster  cluGetCluSumm
	public static native int cluGetCluSumm(String jsonData);
	//jni call cluster  GetCluByIndex
	public static native int cluGetCluByIndex(String jsonData);
	//jni call cluster member create
	public static native int cluCreate(String jsonData);
	//jni call cluster member join
	public static native int cluJoin(String jsonData);
	//jni call cluster  free
	public static native int cluFree(String jsonData);
	//jni call cluster exit
	public static native int cluExit(String jsonData);

	//jni call evnNoticeAnswer
	public static native int evnNoticeAnswer(int result, String account);
	//jni call position upload
	public static native int posUpload(String jsonData);
	//jni call position upsign
	public static native int posUpSign(String jsonData);
	//jni call position QueryOnePos
	public static native int posQueryOnePos(String jsonData);
	//jni call position QueryAllPos
	public static native int posQueryAllPos(String jsonData);
	//jni call position QueryAreaPos
	public static native int posQueryAreaPos(String jsonData);
	//jni call position QueryFriendsPos
	public static native int posQueryFriendsPos(String jsonData);
	//jni call position QueryOneHistroy
	public static native int posQueryOneHistroy(String jsonData);
	//jni call msgfile upload
	public static native int msgFileUpload(String jsonData);
	//jni call msgfile Download
	public static native int msgFileDownload(String jsonData);
	//jni call msgfile FileDelete
	public static native int msgFileDelete(String jsonData);
	//jni call msgfile FileRename
	public static native int msgFileRename(String jsonData);
	//jni call msgfile FileStateGet
	public static native int msgFileStateGet(String jsonData);
	//jni call msgfile FileListGet
	public static native int msgFileListGet(String jsonData);
	//jni call msgfile MsgFileEventAnswer
	public static native int msgFileEventAnswer(int eventID, String account);
	
	//
	//// JNI:JAVA_TO_CPP(public)
	// ////
	// java fun for broadcast ui
	public void notifyUI(String notifyDatas) {
		// The input has the form <type>_<data>; null or empty input is dropped with a log.
		if (notifyDatas == null || notifyDatas.length() < 1) {
			Log.e(TAG, "ntfui, c up data empty");
			return;
		}

		// Splits only at the first underscore: "3_0_abc_7" gives type "3" and data "0_abc_7",
		// which JniParam.pauseJniData2Param splits again later.
		String strSplite = "_";
		int iPos = notifyDatas.indexOf(strSplite);
		// Input without an underscore is dropped.
		if (iPos < 0 || iPos >= notifyDatas.length()) {
			Log.e(TAG, "ntfui, data fromat err");
			return;
		}

		String strType = notifyDatas.substring(0, iPos);
		// A trailing underscore, as in "3_", leaves empty data, which is still broadcast.
		String strData = notifyDatas.substring(notifyDatas.indexOf(strSplite)+1, notifyDatas.length());

		// The type goes through ImPkgType.convStr2Str and the result becomes the broadcast action;
		// the data is forwarded unparsed.
		Log.i(TAG, "jni uper, type["+strType+"],data["+strData+"]");
		
		//deal jni ntfui data
		JniBroadcastSender.broadJniEvent(ImPkgType.convStr2Str(strType), strData);		
	}

	/**
	 * Broadcast action for request timeouts; the ImService filter does not include it.
	 */
	static public final String REQ_TIMEOUT_EVENT = "REQ_TIMEOUT_EVENT";
	/**
	 * Extra key under which the timeout text is sent as a plain string.
	 */
	static public final String REQ_TIMEOUT_DATA = "REQ_TIMEOUT_DATA";
	/**
	 * Unlike notifyUI, the text is forwarded whole and is not split.
	 */
	public void notifyTimeout(String notifyDatas) {
		if (notifyDatas == null || notifyDatas.length() < 1) {
			Log.e(TAG, "notify timeout, c up data empty");
			return;
		}

		Log.e(TAG, "notify timeout, data is:"+notifyDatas);
		
		//deal jni timeout data
		JniBroadcastSender.broadJniReqTimeoutEvent(REQ_TIMEOUT_EVENT, notifyDatas);		
	}	


	//java fun for tag and jni library load
	public static final String TAG = "JniFunction_java";

	static {
		// Loaded when the class is first initialized, before any native here can run; if the
		// library is missing, class initialization fails with UnsatisfiedLinkError.
		System.loadLibrary("im_interface");
	}

}
