/*
 * Shows a single FloatSelectGameAreaView as an overlay through the system WindowManager and
 * removes it again. The view is tracked in a static stack, so a repeat create call re-adds the
 * existing view instead of building a new one. Only MAIN_BIG_FLOAT_VIEW does anything; any other
 * type reaches default and has no effect.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.FloatSelectGameAreaView;

import java.util.Stack;

/**
 * 选择游戏区域浮窗的管理类
 * 
 */
public class SelectGameAreaWindowManager {

	public static final int MAIN_BIG_FLOAT_VIEW = 1;
	
	/**
	 * Set on the first createBigWindow call. removeBigWindow only clears bookkeeping while it is
	 * null.
	 */
	public static WindowManager mWindowManager;
	
	/*main window**/
	private static FloatSelectGameAreaView bigWindowVertical;

	private static Stack<View> bigFloatView = new Stack<View>();
	
	/**
	 * Created on first use and re-initialised on every create call.
	 */
	private static LayoutParams windowVerticaLayoutParams;
	
	/**
	 * 创建大窗口
	 */
	public static void createBigWindow(Context context , String from,SimpleUser target,String tname,
			String tpic,int type, boolean hasInit) {
		try {
			WindowManager windowManager = getWindowManager(context);
			switch (type) {
				case MAIN_BIG_FLOAT_VIEW:
					if(windowVerticaLayoutParams == null) {
						windowVerticaLayoutParams = new LayoutParams();
					}
					GuideWindowManager.initParams(context, windowVerticaLayoutParams,from, false);
					// Runs after initParams, so this fixed vertical offset of 16 overrides
					// whatever y initParams set.
					windowVerticaLayoutParams.y = 16;
					// A new view is built, pushed and slid in only when the current one is not in
					// the stack. Otherwise the stacked view is re-added, keeping its earlier from.
					if(!bigFloatView.contains(bigWindowVertical)) {
						bigWindowVertical = new FloatSelectGameAreaView(context, from);
						windowManager.addView(bigWindowVertical, windowVerticaLayoutParams);
						bigFloatView.add(bigWindowVertical);
						Animation scrAni = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
						bigWindowVertical.startAnimation(scrAni);
					}else {
						windowManager.addView(bigFloatView.firstElement() , windowVerticaLayoutParams);
					}
					break;

				default:
					break;
			}
		} catch (Exception e) {
            // Errors are printed and swallowed, so the caller gets no signal that the view failed
            // to appear.
            e.printStackTrace();
        }
	}
	
	/**
	 * Caches the window service from the first context given. Later calls reuse it.
	 */
	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}
	
	/**
	 * True from creation until removal succeeds or the fields are reset.
	 */
	public static boolean isWindowShowing() {
		return bigWindowVertical != null;
	}
	
	public static void removeBigWindow(Context context, int type, boolean isAddShare, boolean needRemove) {
		try {
			WindowManager wm = mWindowManager;
			// With no cached WindowManager, the stack and field are reset without detaching
			// anything.
			if(wm == null) {
				if(bigFloatView != null) {
					bigFloatView.removeAllElements();
				}
				bigWindowVertical = null;
			}else {
				switch (type) {
					case MAIN_BIG_FLOAT_VIEW:
						// The field is nulled only when GuideWindowManager.removeView returns
						// true. Otherwise the view stays tracked and isWindowShowing stays true.
						if(GuideWindowManager.removeView(context, isAddShare, needRemove, bigWindowVertical, wm, bigFloatView)) {
							bigWindowVertical = null;
						}
						break;
	
					default:
						break;
				}
			}
		} catch (Exception e) {
		}
	}
}
