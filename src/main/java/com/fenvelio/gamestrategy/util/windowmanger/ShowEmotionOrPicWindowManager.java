/*
 * Shows a single FloatShowEmoPicView overlay bound to a caller's EditText and removes it again
 * through the system WindowManager. The view is tracked in a static stack, so a repeat create call
 * re-adds the existing view instead of building a new one. A public isShowView flag records
 * whether create or remove was called last. Only MAIN_BIG_FLOAT_VIEW does anything; other types
 * leave the window untouched.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.fenvelio.gamestrategy.constom.window.im.FloatShowEmoPicView;

import java.util.Stack;

/**
 * 表情或图片浮窗的管理类
 * 
 */
public class ShowEmotionOrPicWindowManager {
	
	public static final int MAIN_BIG_FLOAT_VIEW = 1;
	
	/**
	 * Set on the first createBigWindow call. removeBigWindwow only clears bookkeeping while it is
	 * null.
	 */
	public static WindowManager mWindowManager;
	
	/*main window**/
	private static FloatShowEmoPicView bigWindowVertical;

	private static Stack<View> bigFloatView = new Stack<View>();
	
	private static LayoutParams windowVerticalParams;
	
	/**
	 * Set true at the start of every create call, outside the try, so it stays true even if adding
	 * fails. Set false at the start of every remove call, whatever the outcome.
	 */
	public static boolean isShowView;
	
	/**
	 * 创建大窗口
	 * @param context
	 * @param from
	 * @param type
	 * @param edText
	 * @param index
	 * @param sessionType
	 * @param hasInit
	 * @param isHide
	 */
	public static void createBigWindow(Context context , String from, int type, EditText edText,int index,int sessionType,boolean hasInit,boolean isHide) {
		isShowView = true;
		try {
			WindowManager windowManager = getWindowManager(context);
			switch (type) {
				case MAIN_BIG_FLOAT_VIEW:
					if(windowVerticalParams == null) {
						windowVerticalParams = new LayoutParams();
					}
					// Re-initialised with from on every create call.
					GuideWindowManager.initEmotionParams(context, windowVerticalParams,from);
					// Replaces the whole flags value, dropping any flags set by initEmotionParams.
					// Only FLAG_NOT_FOCUSABLE remains, so the overlay does not take key input
					// focus.
					windowVerticalParams.flags=LayoutParams.FLAG_NOT_FOCUSABLE;
					if(!bigFloatView.contains(bigWindowVertical)) {
						// edText, index, sessionType and isHide reach only a newly built view.
						// When the stacked view is re-added below, these arguments are ignored.
						bigWindowVertical = new FloatShowEmoPicView(context, from, edText, index,sessionType, isHide);
						windowManager.addView(bigWindowVertical, windowVerticalParams);
						bigFloatView.add(bigWindowVertical);
						Animation scrAni = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
						bigWindowVertical.startAnimation(scrAni);
					}else {
						windowManager.addView(bigFloatView.firstElement() , windowVerticalParams);
					}
					break;
				default:
					break;
			}
		} catch (Exception e) {
            // Errors are printed and swallowed, so a failed add leaves isShowView true.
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
	
	public static void removeBigWindwow(Context context, int type, boolean isAddShare, boolean needRemove) {
		isShowView=false;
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
						// true. Otherwise the view stays tracked although isShowView is already
						// false.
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
