/*
 * Shows and hides two floating views over other apps: a main view and a child view for sending
 * messages. All state is static and shared by every caller: one cached WindowManager, one
 * LayoutParams object, the two view fields and the bigFloatView stack that records which views
 * exist. Call createBigWindow with the main type before the child type, because only the main
 * branch creates and sets up the LayoutParams that both views are added with. removeBigWindow
 * passes views to GuideWindowManager.removeView and clears a field only when that call returns
 * true.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.FloatCircleView;
import com.fenvelio.gamestrategy.constom.window.FloatUserSendMessageView;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.Stack;

public class CircleWindowManager {

	/**
	 * 圈子大浮窗
	 */
	public static final int MAIN_BIG_FLOAT_VIEW = 1;

	/**
	 * 发送消息大浮窗
	 */
	public static final int CHILD_FLOAT_VIEW = 2;


	/**
	 * 用于控制在屏幕上添加或移除悬浮窗
	 */
	public static WindowManager mWindowManager;

	/**
	 * 圈子竖向大浮窗
	 */
	private static FloatCircleView bigWindowVertical;

	/**
	 * 圈子发帖发消息页面
	 */
	private static FloatUserSendMessageView userSendMessageView;
	/**
	 * 大浮窗竖向布局参数 圈子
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
			SimpleUser sender, int type, boolean canAdd) {
		// Any exception from building or adding a view is printed, and the call ends with the
		// stack and fields as they stood at the failure.
		try {
			WindowManager windowManager = getWindowManager(context);
			// Index into bigFloatView of the view to re-attach below. After the main view at index
			// 0 it is 1, and the child type sets it to the index of the child view.
			int reattachIndex = 1;
			switch (type) {
			case MAIN_BIG_FLOAT_VIEW:
				// The params object is made once and reused, but initParams runs on every main
				// call, so it is set up again with the current packageName each time.
				if (windowVerticalParams == null) {
					windowVerticalParams = new WindowManager.LayoutParams();
				}
				// 初始化Params
				GuideWindowManager.initParams(context, windowVerticalParams,
						packageName, false);

				// On the first call bigWindowVertical is null and the stack holds no null, so
				// contains is false and a new view is built. The early return skips the child
				// step, so this call shows only the main view.
				if (!bigFloatView.contains(bigWindowVertical)) {
					bigWindowVertical = new FloatCircleView(context,
							packageName);
					windowManager.addView(bigWindowVertical,
							windowVerticalParams);
					bigFloatView.add(bigWindowVertical);
					 Animation animation =AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
					 bigWindowVertical.startAnimation(animation);
					 return;
				} else {
					// Showing the main view again reuses the bottom of the stack, index 0, then
					// falls through to the child step below.
					windowManager.addView(bigFloatView.firstElement(),
							windowVerticalParams);
					String topPackageName = PreferenceUtils
							.getStringValue("top=="
									+ packageName, "-1");
					if (!"-1".equals(topPackageName)) {
					}
				}
				break;
			case CHILD_FLOAT_VIEW:

				// indexOf gives -1 when the child view is not in the stack.
				reattachIndex = bigFloatView.indexOf(userSendMessageView);
				break;
			default:
				return;
			}
			// A missing child view is built only when canAdd is true; otherwise nothing more is
			// added.
			if (!bigFloatView.contains(userSendMessageView)) {
				if (canAdd) {
					userSendMessageView = new FloatUserSendMessageView(context,
							packageName, sender);
					windowManager.addView(userSendMessageView,
							windowVerticalParams);
					bigFloatView.add(userSendMessageView);
				}
			} else {
				// The view at index reattachIndex is re-attached: index 1 when coming from the main
				// type, the index of the child view for the child type.
				windowManager
						.addView(bigFloatView.get(reattachIndex++),
								windowVerticalParams);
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
		// The first Context passed in decides the cached WindowManager for all later calls.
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
			WindowManager windowManager = CircleWindowManager.mWindowManager;
			// With no cached WindowManager, removeView is skipped and the stack and both fields
			// are simply reset, so isWindowShowing then returns false.
			if (windowManager == null) {
				if (bigFloatView != null) {
					bigFloatView.removeAllElements();
				}
				userSendMessageView = null;
				bigWindowVertical = null;
				return;
			}
			BDebug.d("floatTask", "游戏圈浮窗移除");
			// The main type goes straight to removing the main view. The child type first tries
			// the child view and falls back to the main view when removeView returns false.
			switch (type) {
			case MAIN_BIG_FLOAT_VIEW:
				break;
			case CHILD_FLOAT_VIEW:
				if (GuideWindowManager.removeView(context, persistData,
						launchedMain, userSendMessageView, windowManager,
						bigFloatView)) {
					userSendMessageView = null;
					return;
				}
				break;
			default:
				return;
			}
			if (GuideWindowManager.removeView(context, persistData,
					launchedMain, bigWindowVertical, windowManager,
					bigFloatView)) {
				bigWindowVertical = null;
				return;
			}
		} catch (Exception e) {
		}
	}

}
