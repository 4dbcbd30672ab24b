/*
 * Manages a stack of up to four overlay views shown through the system WindowManager, all sharing
 * one LayoutParams object. A FloatOfficalGroupMessageView sits at the bottom, with group-info,
 * person-data and add-verify views above it. createBigWindow either builds and pushes the view for
 * the requested layer, or falls through its switch to re-add views already in the stack.
 * removeBigWindow walks the layers downward from the requested one until
 * GuideWindowManager.removeView reports success. All state is static and shared by every caller,
 * and the WindowManager is cached only once createBigWindow has run.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.im.FloatOfficalAddVerifyView;
import com.fenvelio.gamestrategy.constom.window.im.FloatOfficalGroupInfoView;
import com.fenvelio.gamestrategy.constom.window.im.FloatOfficalGroupMessageView;
import com.fenvelio.gamestrategy.constom.window.im.FloatOfficalPersonDataView;
import com.fenvelio.gamestrategy.util.BDebug;

import java.util.Stack;

/**
 * 官方群相关浮窗的管理类
 * 
 */
public class OfficalGroupWindowManager {
	
	/**
	 * Layer types passed as type. createBigWindow falls through from the given value toward higher
	 * ones, and removeBigWindow from the given value toward lower ones.
	 */
	public static final int MAIN_BIG_FLOAT_VIEW = 1;
	
	public static final int CHILD_FLOAT_VIEW = 2;
	
	public static final int LIST_BIG_FLOAT_VIEW = 3;
	
	//详情
	public static final int DETAIL_BIG_FLOAT_VIEW = 4;
	
	/**
	 * Set by getWindowManager on first use. While it is null, removeBigWindow only resets the
	 * fields and the stack.
	 */
	public static WindowManager mWindowManager;
	
	/*main window**/
	public static FloatOfficalGroupMessageView bigWindowVertical;
	
	public static FloatOfficalPersonDataView personDataView;
	
	public static FloatOfficalGroupInfoView groupInfoView;

	public static FloatOfficalAddVerifyView addVerifyView;
	
	/**
	 * Views added so far, bottom layer first. The position of a view here is the index used when
	 * createBigWindow replays the stack.
	 */
	private static Stack<View> bigFloatView = new Stack<View>();
	
	/**
	 * Shared by every layer. Only the MAIN case creates and initialises it, so calls that start at
	 * another type reuse the values from the last MAIN call.
	 */
	private static LayoutParams windowVerticalParams;
	
	/**
	 * 创建大窗口
	 */
	public static void createBigWindow(Context context , String from,String target,String tname,String tpic,int type,boolean hasInit) {
		// Exceptions are printed and swallowed, so an addView failing midway leaves earlier adds
		// and stack pushes in place.
		try {
			// 各 case 依次向下执行，重新添加栈中已有的窗口；index 为栈中下一个要添加的位置
			int index = 0;
			WindowManager windowManager = getWindowManager(context);
			switch (type) {
			case MAIN_BIG_FLOAT_VIEW:
				if(windowVerticalParams == null) {
					windowVerticalParams = new LayoutParams();
				}
				// Re-initialised with from on every MAIN call, before either branch below uses it.
				GuideWindowManager.initParams(context, windowVerticalParams,from, false);
				// A new main view is built only when the current one is not in the stack. It is
				// then pushed, slid in from the left, and the method returns without touching the
				// higher layers.
				if(!bigFloatView.contains(bigWindowVertical)) {
					bigWindowVertical = new FloatOfficalGroupMessageView(context, from, target, tname);
					
					windowManager.addView(bigWindowVertical, windowVerticalParams);
					bigFloatView.add(bigWindowVertical);
					Animation scrAni = AnimationUtils.loadAnimation(context,android.R.anim.slide_in_left);
					bigWindowVertical.startAnimation(scrAni);
					return;
				}else {
					// The main view is re-added from the bottom of the stack. Control then falls
					// into CHILD to replay the upper layers, starting at stack position 1.
					windowManager.addView(bigFloatView.firstElement() , windowVerticalParams);
					index = 1;
				}
			case CHILD_FLOAT_VIEW:
				// Example: with stack [main], type CHILD and hasInit true, groupInfoView is
				// absent, so it is built, added and pushed, giving [main, groupInfo]. With hasInit
				// false, nothing is created and control falls to the next layer.
				if(!bigFloatView.contains(groupInfoView)){
					if(hasInit) {
						groupInfoView = new FloatOfficalGroupInfoView(context,from, target);
						windowManager.addView(groupInfoView, windowVerticalParams);
						bigFloatView.add(groupInfoView);
						return;
					}
				}else {
					windowManager.addView(bigFloatView.get(index), windowVerticalParams);
					index++;
				}
			case LIST_BIG_FLOAT_VIEW:
				if(!bigFloatView.contains(personDataView)) {
					if(hasInit) {
						// The profile view receives a SimpleUser assembled from target as id,
						// tname as nickname and tpic as photo.
						SimpleUser user = new SimpleUser();
						user.setId(target);
						user.setNickname(tname);
						user.setPhoto(tpic);
						personDataView = new FloatOfficalPersonDataView(context, from, user);
					}
					windowManager.addView(personDataView, windowVerticalParams);
					bigFloatView.add(personDataView);
					return;
				}else {
					windowManager.addView(personDataView, windowVerticalParams);
					index++;
				}
			// Top layer: there is no return here, so both paths end at the break.
			case DETAIL_BIG_FLOAT_VIEW:
				if(!bigFloatView.contains(addVerifyView)) {
					if(hasInit) {
						addVerifyView = new FloatOfficalAddVerifyView(context, from, target);
						windowManager.addView(addVerifyView, windowVerticalParams);
						bigFloatView.add(addVerifyView);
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
            e.printStackTrace();
        }
	}
	
	/**
	 * Caches the window service from the first context given. Later calls return that instance
	 * whatever context they pass.
	 */
	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}
	
	/**
	 * Reflects only the main view: true from its creation until its removal succeeds or the fields
	 * are reset.
	 */
	public static boolean isWindowShowing() {
		return bigWindowVertical != null;
	}
	
	public static void removeBigWindow(Context context,int type,boolean isAddShare,boolean needRemove) {
		try {
			WindowManager wm = mWindowManager;
			// Nothing is detached here. The stack and all four view fields are simply cleared.
			if(wm == null) {
				if(bigFloatView != null) {
					bigFloatView.removeAllElements();
				}
				addVerifyView = null;
				personDataView = null;
				groupInfoView = null;
				bigWindowVertical = null;
			}else {
				BDebug.d("floatTask", "游戏圈浮窗移除");
				// 未能移除时继续向下尝试移除上一层窗口，直到主窗口
				switch (type) {
				case DETAIL_BIG_FLOAT_VIEW:
					// Example: for type LIST, if removeView returns false for personDataView, the
					// CHILD and then MAIN cases are tried. The first success nulls its field and
					// stops. isAddShare and needRemove are passed through unchanged.
					if(GuideWindowManager.removeView(context, isAddShare, needRemove, addVerifyView, wm, bigFloatView)) {
						addVerifyView = null;
						return;
					}
				case LIST_BIG_FLOAT_VIEW:
					if(GuideWindowManager.removeView(context, isAddShare, needRemove, personDataView, wm, bigFloatView)) {
						personDataView = null;
						return;
					}
				case CHILD_FLOAT_VIEW:
					if(GuideWindowManager.removeView(context, isAddShare, needRemove, groupInfoView, wm, bigFloatView)) {
						groupInfoView = null;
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
