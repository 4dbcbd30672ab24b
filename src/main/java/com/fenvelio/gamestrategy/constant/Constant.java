package com.fenvelio.gamestrategy.constant;

/**
 * 常量.
 */
public class Constant {

	/** Version download type: the whole new apk (any other type is a patch). */
	public static final String DOWN_VERSION_APK = "apk";
}
