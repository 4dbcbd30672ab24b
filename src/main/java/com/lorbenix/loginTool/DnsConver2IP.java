package com.lorbenix.loginTool;

import android.util.Log;

import java.net.InetAddress;

/**
 * Resolves a server domain name to its IP address text; an empty string means the lookup failed.
 */
public class DnsConver2IP {
	private static final String TAG = "DnsConver2IP";

	public String conv2Ip(String strDns) {
		if (strDns == null || strDns.length() < 1) {
			return "";
		}
		try {
			return InetAddress.getByName(strDns).getHostAddress();
		} catch (Exception e) {
			Log.e(TAG, "conv dns failed:" + strDns);
			return "";
		}
	}
}
