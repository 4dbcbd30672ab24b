/*
 * Shows and removes one floating clock view over other apps, built from a clock name, a Vibrator
 * and a MediaPlayer. It holds static state shared by all callers: a cached WindowManager, one
 * reused LayoutParams object and a stack that records whether the view exists. createBigWindow
 * either builds the view or adds again the one already in the stack. removeBigWindow passes the
 * view to GuideWindowManager.removeView and clears the field only when that call returns true.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.fenvelio.gamestrategy.constom.window.FloatClockShowView;
import com.fenvelio.gamestrategy.util.BDebug;

import java.util.Stack;

public class ClockWindowManager {

	/**
	 * 铃声大浮窗
	 */
	public static final int MAIN_BIG_FLOAT_VIEW = 1;

	/**
	 * 用于控制在屏幕上添加或移除悬浮窗
	 */
	private static WindowManager mWindowManager;

	/**
	 * 铃声竖向大浮窗
	 */
	private static FloatClockShowView bigWindowVertical;
	/**
	 * 大浮窗竖向布局参数 铃声
	 */
	private static WindowManager.LayoutParams windowVerticalParams;

	/**
	 * 浮窗集合
	 */
	private static Stack<View> bigFloatView = new Stack<View>();

	/**
	 * 创建一个大悬浮窗。
	 */
	public static void createBigWindow(Context context, String packageName,
			String clockName, int type, boolean canAdd, Vibrator vibrator, MediaPlayer player) {
		try {
			WindowManager windowManager = getWindowManager(context);
			
			// Only the main type is handled; any other type returns without adding anything.
			switch (type) {
			case MAIN_BIG_FLOAT_VIEW:
				// The params are built once, and initParams sets them up again with the current
				// packageName on every call.
				if (windowVerticalParams == null) {
					windowVerticalParams = new WindowManager.LayoutParams();
				}
				// 初始化Params
				GuideWindowManager.initParams(context, windowVerticalParams,
						packageName, false);

				// The first call finds no null in the stack and builds a new view. Later calls add
				// the stack's first element again, so the clockName, vibrator and player passed on
				// those calls are not used.
				if (!bigFloatView.contains(bigWindowVertical)) {
					bigWindowVertical = new FloatClockShowView(context,
							packageName,clockName,vibrator,player);
					windowManager.addView(bigWindowVertical,
							windowVerticalParams);
					bigFloatView.add(bigWindowVertical);
				} else {
					windowManager.addView(bigFloatView.firstElement(),
							windowVerticalParams);
				}
				break;
			default:
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// The lookup is cached after the first call, so later Contexts are not used.
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	/**
	 * 悬浮窗是否显示
	 * 
	 * @return true显示
	 */
	public static boolean isWindowShowing() {
		return bigWindowVertical != null;
	}

	/**
	 * 将大悬浮窗从屏幕上移除。
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 */
	public static void removeBigWindow(Context context, int type,
			boolean persistData, boolean launchedMain) {
		try {
			WindowManager windowManager = ClockWindowManager.mWindowManager;
			// Without a cached WindowManager, the stack and field are reset directly, and
			// isWindowShowing reports false afterwards.
			if (windowManager == null) {
				if (bigFloatView != null) {
					bigFloatView.removeAllElements();
				}
				bigWindowVertical = null;
				return;
			}
			BDebug.d("floatTask", "闹钟浮窗移除");
			switch (type) {
			case MAIN_BIG_FLOAT_VIEW:
				// When removeView returns false, the field stays set and isWindowShowing keeps
				// returning true.
				if (GuideWindowManager.removeView(context, persistData,
						launchedMain, bigWindowVertical, windowManager,
						bigFloatView)) {
					bigWindowVertical = null;
					return;
				}
				break;

			default:
				return;
			}
		} catch (Exception e) {
		}
	}

}
