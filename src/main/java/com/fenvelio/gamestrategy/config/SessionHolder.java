/*
 * Holds a session key and value as mutable statics, plus one eagerly created shared instance.
 */
package com.fenvelio.gamestrategy.config;

public class SessionHolder {

	public static String sessionKey = "sessin_i";
	public static String sessionValue;

	private static SessionHolder instance = new SessionHolder();

	public static SessionHolder getInstance() {
		return instance;
	}

}
