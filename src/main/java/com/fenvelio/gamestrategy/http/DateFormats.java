package com.fenvelio.gamestrategy.http;

import java.text.SimpleDateFormat;

/**
 * Shared date formats.
 */
public class DateFormats {

	/**
	 * Digits only ("20240131235959"), so formatted times compare as numbers.
	 */
	public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
}
