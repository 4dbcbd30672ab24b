/*
 * Runs as an Android service that, while it exists, listens for in-app broadcasts carrying
 * native-layer event data and routes each parsed payload to the meeting, personal or contact
 * manager. The receiver is registered in onCreate and removed in onDestroy, so dispatch only
 * happens between those two calls. A static local number is kept here for the whole process and
 * pushed into ImDbManager whenever it is set.
 */
package com.lorbenix.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lorbenix.cont.ContManager;
import com.lorbenix.jni.service.impl.JniFuncConst.ImPkgType;
import com.lorbenix.jni.service.impl.JniParam;
import com.lorbenix.jni.service.impl.MyJniEventArgs;
import com.lorbenix.jni.service.impl.ftFunction;
import com.lorbenix.meet.MeetManager;
import com.lorbenix.pers.PersManager;

//门户端服务处理类
public class ImService extends Service {
	private static final String TAG = "ImService";
	/**
	 * Static, so shared by every caller in the process; empty until ImServSetMyNumb runs.
	 */
	private static String m_myNum = "";
	

	// ima broadcast receiver
	private BroadcastReceiver mBReceiver = null;
	 
	
	// regist broadcast receiver
	private int regBroadCast() {
		// Because of this guard, a second call while a receiver is registered does nothing.
		if (mBReceiver == null) {
			/* Create a receiver filter and register it */
			mBReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {

					String strBroadAction = intent.getAction();
					String strMyJniData = "";
					
					/* check params */
					if (strBroadAction == null || strBroadAction.length() < 1) {
						Log.w(TAG, "broadcast recv action is null or empty");
						return;
					}
					Log.i(TAG, "recv broadcast:" + strBroadAction);

					/* get param */
					if (TextUtils.equals(strBroadAction, ImPkgType.PKG_TYPE_SECURE.str()) || TextUtils.equals(strBroadAction, ImPkgType.PKG_TYPE_CONTACT.str())
							|| TextUtils.equals(strBroadAction, ImPkgType.PKG_TYPE_CLUSTER.str()) 
							|| TextUtils.equals(strBroadAction, ImPkgType.PKG_TYPE_VOICESYS.str())
							|| TextUtils.equals(strBroadAction, ImPkgType.PKG_TYPE_POSITION.str())
							|| TextUtils.equals(strBroadAction,	ImPkgType.PKG_TYPE_PERSONAL.str())) {
						// The payload travels as a MyJniEventArgs parcelable; if the extra is
						// absent, strMyJniData stays empty and is still passed on to the parser
						// below.
						MyJniEventArgs jniArgs = intent.getParcelableExtra(MyJniEventArgs.MY_JNI_DATA);
						if (jniArgs != null) {
							strMyJniData = jniArgs.getmJniData();
						}
						Log.i(TAG, "broadcast recv msg:" + strMyJniData);
					} else if (TextUtils.equals(strBroadAction,ftFunction.FT_CB_ACTION)) // ft call back event
					{ 
						// ft call back: nothing to do here
						return;
					} else 
					{
						/* nothing */
						return;
					}

					//special post deal
					do
					{
						// The do-while(false) block lets each case leave with break. Position data
						// exits before parsing, and only voice, personal, contact and secure types
						// reach a handler.
						ImPkgType enmCmdType = ImPkgType.convStr2Cmd(strBroadAction);
						if (ImPkgType.PKG_TYPE_POSITION == enmCmdType)
						{
							break;
						}
						
						//convert data in bat to JniParam
						JniParam imjniparam = JniParam.pauseJniData2Param(strMyJniData);
						if (null == imjniparam) 
						{
							Log.e(TAG, "parse im exchange data faled");
							break;
						}
						
						/* deal jni data param */
						if (ImPkgType.PKG_TYPE_VOICESYS == enmCmdType) 
						{
							MeetManager.getInstance().meetProcJniData(imjniparam, context);
							break;
						}

						if (ImPkgType.PKG_TYPE_PERSONAL == enmCmdType)
						{
							// Personal data goes to two managers, PersManager first and then
							// ContManager.
							PersManager.getInstance().persProcJniData(imjniparam, context);
							ContManager.getInstance(context).contProcJniPersData(imjniparam, context);
							break;
						} 
						if (ImPkgType.PKG_TYPE_CONTACT == enmCmdType) 
						{
							ContManager.getInstance(context).contProcJniContData(imjniparam, context);
							break;
						}
						if (ImPkgType.PKG_TYPE_SECURE == enmCmdType) 
						{
							ContManager.getInstance(context).contProcJniSecureData(imjniparam, context);
							break;
						}
						
					}while (false);
					
					return;
				}
			};

			IntentFilter filter = new IntentFilter();
			filter.addAction(ImPkgType.PKG_TYPE_SECURE.str());
			filter.addAction(ImPkgType.PKG_TYPE_CONTACT.str());
			filter.addAction(ImPkgType.PKG_TYPE_CLUSTER.str());
			filter.addAction(ImPkgType.PKG_TYPE_VOICESYS.str());		
			filter.addAction(ImPkgType.PKG_TYPE_POSITION.str());	
			filter.addAction(ImPkgType.PKG_TYPE_PERSONAL.str());
			// From API 33, RECEIVER_NOT_EXPORTED limits delivery to this app. On older versions,
			// senders must instead hold the package-scoped permission built from getPackageName().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(mBReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(mBReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
		}

		return 0;
	}

	// unregist broadcast receiver
	private int unRegBroadCast() 
	{
		// Resetting the field to null lets repeated calls skip unregistering and lets regBroadCast
		// register a fresh receiver later.
		if (mBReceiver != null) 
		{
			unregisterReceiver(mBReceiver);
			mBReceiver = null;
		}
		return 0;
	}

	static public void ImServSetMyNumb(String myNumb)
	{
		Log.i(TAG,"imServer set my num:"+myNumb);
		m_myNum = myNumb;
		// The number is stored locally and also handed to ImDbManager, so both hold the same value
		// after this call.
		ImDbManager.setDbMyNumber(m_myNum);
	}
	static public String ImServerGetMyNumber()
	{
		return m_myNum;
	}
	
	
	//
	////////////////////////////////////////////////
	//                service deal

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service works only through start and
		// broadcasts.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "service oncreate in");

		regBroadCast();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "service ondestroy in");

		unRegBroadCast();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(TAG, "service onstart in");
	}

}
