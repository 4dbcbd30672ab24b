package com.lorbenix.pers;

import android.content.Context;
import android.util.Log;

import com.lorbenix.jni.service.impl.JniFuncConst.ImCmdPersonal;
import com.lorbenix.jni.service.impl.JniParam;

/**
 * Personal package handler: logs each personal reply from the native layer and returns its result
 * code. The member details in PERS_GET_PERSONAL_INFO are taken up by ContManager.
 */
public class PersManager {
	public final static String TAG = "PersManager";
	public final static int PERSE_IN_PARAM = -1;

	static PersManager mInstance = null;

	public static PersManager getInstance() {
		if (mInstance == null)
			mInstance = new PersManager();
		return mInstance;
	}

	public int persProcJniData(JniParam jni_data, Context context) {
		if (jni_data == null) {
			Log.i(TAG, "jnidata is null");
			return PERSE_IN_PARAM;
		}
		ImCmdPersonal cmd = ImCmdPersonal.valueOf(jni_data.getCmdType());
		Log.i(TAG, "pers_proc_jni_data:" + cmd + "," + jni_data.getResult() + ","
				+ jni_data.getBody());
		return jni_data.getResult();
	}
}
