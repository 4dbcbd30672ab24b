package com.fenvelio.gamestrategy.notify;

/**
 * 通知事件名. Each value is the full name the listeners compare against.
 */
public final class NotifyConstant {

	private static final String PREFIX = "com.fenvelio.gamestrategy.notify.NotifyConstant.";

	public static final String NOTIFY_NEW_MESSAGE = PREFIX + "NOTIFY_NEW_MESSAGE";
	public static final String CLEAR_NEW_MESSAGE = PREFIX + "CLEAR_NEW_MESSAGE";
	public static final String ADD_FRIEND_REQ = PREFIX + "ADD_FRIEND_REQ";
	public static final String CLEAR_FRIEND_REQ = PREFIX + "CLEAR_FRIEND_REQ";
	public static final String CHANGE_GROUP_NAME = PREFIX + "CHANGE_GROUP_NAME";
	public static final String NOTIFY_LOGIN_SUCCESS = PREFIX + "NOTIFY_LOGIN_SUCCESS";
	public static final String NOTIFY_LOGOUT = PREFIX + "NOTIFY_LOGOUT";
	public static final String MODIFY_USER_INFO = PREFIX + "MODIFY_USER_INFO";
	public static final String SLEECT_SPEAK_STATE = PREFIX + "SLEECT_SPEAK_STATE";
	public static final String NEW_RECORD_ARRIVE = PREFIX + "NEW_RECORD_ARRIVE";
	public static final String FRIEND_LIST_CALL = PREFIX + "FRIEND_LIST_CALL";
	public static final String CALL_PHONE_TIME = PREFIX + "CALL_PHONE_TIME";
	public static final String CALL_PHONE_END = PREFIX + "CALL_PHONE_END";
	public static final String PRESS_CALL_END_BTN = PREFIX + "PRESS_CALL_END_BTN";
	public static final String CALL_MY_SELF = PREFIX + "CALL_MY_SELF";
	public static final String CREATE_MEETING_FAIL = PREFIX + "CREATE_MEETING_FAIL";
	/** Used as a broadcast action, not a NotifyCenter event. */
	public static final String FIND_MEETING_IDS = PREFIX + "FIND_MEETING_IDS";

	private NotifyConstant() {
	}
}
