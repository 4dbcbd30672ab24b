package com.fenvelio.gamestrategy.util;

import android.content.Context;

/**
 * 屏幕尺寸工具.
 */
public class AndroidUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The height of Meizu's SmartBar (the bottom action bar of Flyme), 0 on other systems.
	 */
	public static int getSmartBarHeight(Context context) {
		int id = context.getResources().getIdentifier("mz_action_button_min_height", "dimen", "android");
		return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
	}
}
