package com.lorbenix.jni.service.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JniBroadcastSender {
	private static final String TAG = "JniBroadcastSender";
	/**
	 * Must be set through setContext first; until then every broad method returns -1 and drops the
	 * event.
	 */
	private static Context m_context = null;
	

	static public void setContext(Context ctx) { m_context = ctx; }
		
	/**
	 * Broadcast jni post event
	 * @param strJniKey : jni post event key, used as broadcast action
	 * @param JniData : jni post data
	 * @return : -1 when fail, 0 when success
	 */
	static public int broadJniEvent(String strJniKey, String JniData) {

		if (m_context == null) 
		{
			Log.w(TAG, "im send broadcast failed, context is null");
			return -1;
		}

		//deal broadcast
		Intent intent = new Intent(strJniKey);
		// Limits delivery to this app's own receivers.
		intent.setPackage(m_context.getPackageName());
		// ImService reads this back with getParcelableExtra under MY_JNI_DATA.
		intent.putExtra(MyJniEventArgs.MY_JNI_DATA, new MyJniEventArgs(JniData));
		m_context.sendBroadcast(intent);
		
		return 0;
	}
	
	/**
	 * Broadcast jni request time out event
	 * @param strJniKey : jni request time out event key 
	 * @param JniData : jni post data
	 * @return : -1 when fail, 0 when success
	 */
	static public int broadJniReqTimeoutEvent(String strJniKey, String JniData) {

		if (m_context == null) 
		{
			Log.w(TAG, "im send broadcast failed, context is null");
			return -1;
		}

		//deal broadcast
		Intent intent = new Intent(strJniKey);
		intent.setPackage(m_context.getPackageName());
        // A null value becomes an empty string, so the extra is always present.
        JniData = JniData == null ? "" :JniData;
		intent.putExtra(JniFunction.REQ_TIMEOUT_DATA, JniData);
		m_context.sendBroadcast(intent);
		
		return 0;
	}

	/**
	 * Broadcast ft progress
	 * @param transID: ft trans id
	 * @param state : id ft callback state
	 * @param notifyData : ft callback notify message
	 * @return : -1 when fail, 0 when success
	 */
	static public int broadFtProgress(String transID, int state, String notifyData)
	{	
		if (m_context == null) 
		{
			Log.w(TAG, "ft send broadcast failed, context is null");
			return -1;
		}

		// ImService listens for this action but takes no action on it.
		Intent intent = new Intent(ftFunction.FT_CB_ACTION);
		intent.setPackage(m_context.getPackageName());
		intent.putExtra(ftFunction.FT_CB_TRANSID, transID);
		intent.putExtra(ftFunction.FT_CB_STATE, state);
		intent.putExtra(ftFunction.FT_CB_NTFDATA, notifyData);
		m_context.sendBroadcast(intent);
		
		return 0;
	}
}
