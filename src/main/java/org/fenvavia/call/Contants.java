/*
 * Shared key strings. TelephoneTool writes the registered user number into the configuration under
 * LOGIN_USER_ID. An instance only keeps a TelephoneTool reference.
 */
package org.fenvavia.call;

class Contants {
	public static final String PHONE_NUMBER_KEY = "PHONE_NUMBER_KEY";
	public static final String CALL_TYPE = "CALL_TYPE";
	public static final String EXTRAT_SIP_SESSION_ID = "EXTRAT_SIP_SESSION_ID";
	public static final String VIDEO_CALL_TYPE = "VIDEO_CALL_TYPE";
	public static final String LOGIN_USER_ID = "LOGIN_USER_ID";
	final TelephoneTool telephoneTool;
	Contants(TelephoneTool tool) {
		telephoneTool = tool;
	}

}
