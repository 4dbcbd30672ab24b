package com.fenvelio.gamestrategy.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息: screen size, app version, SIM operator and phone number, network type.
 */
public class MobileDeviceUtil {

	private static MobileDeviceUtil instance;

	private final Context context;

	private MobileDeviceUtil(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static synchronized MobileDeviceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new MobileDeviceUtil(context);
		}
		return instance;
	}

	private DisplayMetrics metrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return metrics().widthPixels;
	}

	public int getScreenHeight() {
		return metrics().heightPixels;
	}

	public float getScreenDensity() {
		return metrics().density;
	}

	/**
	 * The app's versionCode, 0 when it cannot be read.
	 */
	public int getVersonCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * The SIM operator code (MCC+MNC, e.g. "46000"), "" without a SIM.
	 */
	public String getSubService() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		return operator == null ? "" : operator;
	}

	/**
	 * The SIM's phone number if the system knows it, else "".
	 */
	public String getPhoneNum() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String num = tm == null ? null : tm.getLine1Number();
			return num == null ? "" : num;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * "WIFI", "MOBILE" (or another type name) for the active network, "" with none.
	 */
	public static String getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		return info.getTypeName() == null ? "" : info.getTypeName().toUpperCase();
	}
}
