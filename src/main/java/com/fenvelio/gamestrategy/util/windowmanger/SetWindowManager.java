/*
 * Keeps a stack of up to four overlay views shown through the system WindowManager with one shared
 * LayoutParams. FloatSetMainView is at the bottom, with a clock view, an image-cropper view and a
 * helper view above it. createBigWindow builds and pushes the view for the requested layer, or
 * falls through its switch re-adding views already stacked. removeBigWindow tries layers in a
 * fixed fallback order ending at the main view. All state is static, and the WindowManager is
 * cached only once createBigWindow has run.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvelio.gamestrategy.constom.window.FloatAddClockView;
import com.fenvelio.gamestrategy.constom.window.FloatCropperImageView;
import com.fenvelio.gamestrategy.constom.window.FloatSetMainView;
import com.fenvelio.gamestrategy.constom.window.FloatUseHelperView;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.Stack;

/**
 * 设置浮窗的管理类
 * 
 */
public class SetWindowManager {
	
	/**
	 * Layer types passed as type. Creation falls through MAIN, CHILD, LIST, CHILD_WEB, while
	 * removal falls through LIST, CHILD, CHILD_WEB, MAIN.
	 */
	public static final int MAIN_BIG_FLOAT_VIEW = 1;
	
	public static final int CHILD_FLOAT_VIEW = 2;
	
	public static final int LIST_BIG_FLOAT_VIEW = 3;
	
	public static final int CHILD_WEB_VIEW = 4;
	
	public static WindowManager mWindowManager;
	
	/*main window**/
	private static FloatSetMainView bigWindowVertical;
	
	private static FloatAddClockView addClockView;
	
	private static FloatCropperImageView floatShotScreenView;
	
	private static FloatUseHelperView floatUseHelperView;

	/**
	 * Views added so far, bottom first. Positions here drive the index used when replaying the
	 * stack.
	 */
	private static Stack<View> bigFloatView = new Stack<View>();
	
	/**
	 * Only the MAIN case creates and initialises it. Calls starting at another type reuse the
	 * values from the last MAIN call.
	 */
	private static LayoutParams windowVerticalParams;
	
	/**
	 * 创建大窗口
	 * @param context
	 * @param from
	 * @param type
	 * @param hasInit
	 * @param bitmap
	 */
	public static void createBigWindow(Context context , String from,int type, boolean hasInit,Bitmap bitmap) {
		try {
			// 各 case 依次向下执行，重新添加栈中已有的窗口；index 为栈中下一个要添加的位置
			int index = 0;
			WindowManager windowManager = getWindowManager(context);
			switch (type) {
			case MAIN_BIG_FLOAT_VIEW:
				if(windowVerticalParams == null) {
					windowVerticalParams = new LayoutParams();
				}
				// Re-initialised with from on every MAIN call, before either branch adds a view
				// with it.
				GuideWindowManager.initParams(context, windowVerticalParams,from, true);
				// A new main view is built, pushed and slid in only when the current one is not
				// stacked, and the method then returns without touching upper layers.
				if(!bigFloatView.contains(bigWindowVertical)) {
					bigWindowVertical = new FloatSetMainView(context, from);
					windowManager.addView(bigWindowVertical, windowVerticalParams);
					bigFloatView.add(bigWindowVertical);
					Animation scrAni = AnimationUtils.loadAnimation(context,android.R.anim.slide_in_left);
					bigWindowVertical.startAnimation(scrAni);
					return;
				}else {
					windowManager.addView(bigFloatView.firstElement() , windowVerticalParams);
					if(!"-1".equals(PreferenceUtils.getStringValue("top==" + from, "-1"))) {
					}
					// After the main view is re-added from the bottom, replay continues into CHILD
					// at stack position 1.
					index = 1;
				}
			case CHILD_FLOAT_VIEW:
				// Example: with stack [main], type CHILD and hasInit true, the clock view is
				// built, added and pushed, giving [main, clock]. With hasInit false, nothing is
				// created and control falls to the next layer.
				if(!bigFloatView.contains(addClockView)){
					if(hasInit) {
						addClockView = new FloatAddClockView(context,from);
						windowManager.addView(addClockView, windowVerticalParams);
						bigFloatView.add(addClockView);
						return;
					}
				}else {
					windowManager.addView(bigFloatView.get(index), windowVerticalParams);
					index++;
				}
			case LIST_BIG_FLOAT_VIEW:
				if(!bigFloatView.contains(floatShotScreenView)){
					if(hasInit) {
						// bitmap is used only when the cropper view is built. On the re-add path
						// the stacked view keeps the bitmap it was created with.
						floatShotScreenView = new FloatCropperImageView(context,from,bitmap);
						windowManager.addView(floatShotScreenView, windowVerticalParams);
						bigFloatView.add(floatShotScreenView);
						return;
					}
				}else {
					windowManager.addView(bigFloatView.get(index), windowVerticalParams);
					index++;
				}
			// Top layer: there is no return here, so both paths end at the break.
			case CHILD_WEB_VIEW:
				if(!bigFloatView.contains(floatUseHelperView)) {
					if(hasInit) {
						floatUseHelperView = new FloatUseHelperView(context, from);
						windowManager.addView(floatUseHelperView, windowVerticalParams);
						bigFloatView.add(floatUseHelperView);
					}
				}else {
					windowManager.addView(bigFloatView.get(index), windowVerticalParams);
					index++;
				}
				break;

			default:
				break;
			}
			
		} catch (Exception e) {
            // Exceptions are printed and swallowed, so an addView failing midway leaves earlier
            // adds and pushes in place.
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
	 * Reflects only the main view, not the upper layers.
	 */
	public static boolean isWindowShowing() {
		return bigWindowVertical != null;
	}
	
	public static void removeBigWindow(Context context, int type,boolean isAddShare,boolean needRemove) {
		try {
			WindowManager wm = mWindowManager;
			// With no cached WindowManager, nothing is detached. The stack and the main, clock and
			// cropper fields are reset.
			if(wm == null) {
				if(bigFloatView != null) {
					bigFloatView.removeAllElements();
				}
				floatShotScreenView = null;
				addClockView = null;
				bigWindowVertical = null;
			}else {
				BDebug.d("floatTask", "设置浮窗移除");
				// 未能移除时继续向下尝试移除其他窗口，直到主窗口
				switch (type) {
				case LIST_BIG_FLOAT_VIEW:
					// Example: for type LIST, if removing the cropper fails, the clock view is
					// tried next, then the helper view, then the main view. The first success
					// nulls its field and stops.
					if(GuideWindowManager.removeView(context, isAddShare, needRemove, floatShotScreenView, wm, bigFloatView)) {
						floatShotScreenView = null;
						return;
					}
				case CHILD_FLOAT_VIEW:
					if(GuideWindowManager.removeView(context, isAddShare, needRemove, addClockView, wm, bigFloatView)) {
						addClockView = null;
						return;
					}
				case CHILD_WEB_VIEW:
					if(GuideWindowManager.removeView(context,  isAddShare, needRemove, floatUseHelperView, wm, bigFloatView)) {
						floatUseHelperView = null;
						return;
					}
				case MAIN_BIG_FLOAT_VIEW:
					// Bottom layer, with no further fallback.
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
