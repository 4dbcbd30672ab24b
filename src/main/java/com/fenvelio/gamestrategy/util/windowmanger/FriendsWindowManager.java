/*
 * Manages a main list view and six secondary floating views over other apps through one cached
 * WindowManager, one LayoutParams object and a shared stack that records which views exist.
 * createBigWindow first finds where the requested type's view sits in the stack. It then walks a
 * fixed chain of types, adding existing views again and building the first missing one when canAdd
 * allows. removeBigWindow walks a different fixed chain and stops at the first view that
 * GuideWindowManager.removeView returns true for, with the main view tried last. Create the main
 * type first, because only its branch sets up the LayoutParams that every view is added with.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.fenvelio.gamestrategy.constom.window.im.FloatAddVerifyView;
import com.fenvelio.gamestrategy.constom.window.im.FloatCreateGroupListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatGamePlayersListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatMyFriendsListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatMyGroupListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatNewFriendsListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatSearchFriendsListView;
import com.fenvelio.gamestrategy.util.BDebug;

import java.util.Stack;

public class FriendsWindowManager {

	/**
	 * 首页浮窗
	 */
	public static final int MAIN_BIG_FLOAT_VIEW = 1;

	/**
	 * 新的好友浮窗
	 */
	public static final int COLUMN_BIG_FLOAT_VIEW = 2;
	/**
	 * 创建群浮窗
	 */
	public static final int LIST_BIG_FLOAT_VIEW = 3;
	/**
	 * 添加好友验证浮窗
	 */
	public static final int DETAIL_BIG_FLOAT_VIEW = 4;

	/**
	 * 我的群
	 */
	public static final int MY_GROUP = 21;
	/**
	 * 查单添加
	 */
	public static final int SEARCH = 22;
	/**
	 * 游戏玩家
	 */
	public static final int PLAYERS = 23;
	/**
	 * 用于控制在屏幕上添加或移除悬浮窗
	 */
	public static WindowManager mWindowManager;

	/**
	 * 好友竖向大浮窗
	 */
	private static FloatMyFriendsListView bigWindowVertical;

	/**
	 * 新的好友
	 */
	private static FloatNewFriendsListView newFriendsListView;

	/**
	 * 创建群
	 */
	private static FloatCreateGroupListView createGroupListView;

	/**
	 * 我的群
	 */
	private static FloatMyGroupListView myGroupListView;

	/**
	 * 查单好友
	 */
	private static FloatSearchFriendsListView searchFriendsListView;

	/**
	 * 游戏玩家列表
	 */
	private static FloatGamePlayersListView gamePlayerListView;

	/**
	 * 我的好友详情添加好友
	 */
	private static FloatAddVerifyView addVerifyView;

	/**
	 * 大浮窗竖向布局参数 好友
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
			String number, String verifyMessage, String sex, String city,
			int type, boolean canAdd) {
		try {
			WindowManager windowManager = getWindowManager(context);
			// Index into bigFloatView used when re-attaching an existing view. It starts at 1 for
			// the main type and at the index of the type's own view for every other type, and each
			// re-attach increments it.
			int reattachIndex = 1;
			// Only the main type touches the main view. Every other listed type just looks up its
			// own view's stack position, and unknown types return at once.
			switch (type) {
			case MAIN_BIG_FLOAT_VIEW:
				if (windowVerticalParams == null) {
					windowVerticalParams = new WindowManager.LayoutParams();
				}
				// 初始化Params
				GuideWindowManager.initParams(context, windowVerticalParams,
						packageName, false);

				// A newly built main view returns straight away, so no secondary view is built or
				// added again on that call.
				if (!bigFloatView.contains(bigWindowVertical)) {
					bigWindowVertical = new FloatMyFriendsListView(context,
							packageName);
					windowManager.addView(bigWindowVertical,
							windowVerticalParams);
					bigFloatView.add(bigWindowVertical);
					return;
				} else {
					// Showing the main view again reuses the bottom of the stack, index 0, then
					// continues into the chain below with reattachIndex still 1.
					windowManager.addView(bigFloatView.firstElement(),
							windowVerticalParams);
				}
				break;
			case COLUMN_BIG_FLOAT_VIEW:

				// indexOf gives -1 when this view is not in the stack.
				reattachIndex = bigFloatView.indexOf(newFriendsListView);
				break;
			case LIST_BIG_FLOAT_VIEW:

				reattachIndex = bigFloatView.indexOf(createGroupListView);
				break;

			case DETAIL_BIG_FLOAT_VIEW:
				reattachIndex = bigFloatView.indexOf(addVerifyView);
				break;
			case MY_GROUP:
				reattachIndex = bigFloatView.indexOf(myGroupListView);
				break;

			case SEARCH:
				reattachIndex = bigFloatView.indexOf(searchFriendsListView);
				break;

			case PLAYERS:
				reattachIndex = bigFloatView.indexOf(gamePlayerListView);
				break;
			default:
				return;
			}
			// 从当前类型对应的浮窗开始，依次处理其后的浮窗
			switch (type) {
			// The cases fall through in the order new friends, my group, search, players, create
			// group, verify. Example: with the stack [main, newFriends, myGroup] and type
			// MY_GROUP, reattachIndex is 2. myGroup is present, so get(2) is added again and the
			// index becomes 3. search is absent, so with canAdd true it is built, pushed at index
			// 3, and the call returns.
			case MAIN_BIG_FLOAT_VIEW:
			case COLUMN_BIG_FLOAT_VIEW:
				if (!bigFloatView.contains(newFriendsListView)) {
					// When canAdd is false, a missing view is skipped and the chain moves on to
					// the next type.
					if (canAdd) {
						newFriendsListView = new FloatNewFriendsListView(context,
								packageName);
						windowManager.addView(newFriendsListView,
								windowVerticalParams);
						bigFloatView.add(newFriendsListView);
						// Building a view ends the call, so each call builds at most one new view.
						return;
					}
				} else {
					// The view added again is taken by stack position, not from this case's field,
					// so it matches this case's view only while the stack was filled in chain
					// order.
					windowManager
							.addView(bigFloatView.get(reattachIndex++),
									windowVerticalParams);
				}
			case MY_GROUP:
				if (!bigFloatView.contains(myGroupListView)) {
					if (canAdd) {
						myGroupListView = new FloatMyGroupListView(context,
								packageName);
						windowManager.addView(myGroupListView, windowVerticalParams);
						bigFloatView.add(myGroupListView);
						return;
					}
				} else {
					windowManager
							.addView(bigFloatView.get(reattachIndex++),
									windowVerticalParams);
				}
			case SEARCH:
				if (!bigFloatView.contains(searchFriendsListView)) {
					if (canAdd) {
						searchFriendsListView = new FloatSearchFriendsListView(
								context, packageName);
						windowManager.addView(searchFriendsListView,
								windowVerticalParams);
						bigFloatView.add(searchFriendsListView);
						return;
					}
				} else {
					windowManager
							.addView(bigFloatView.get(reattachIndex++),
									windowVerticalParams);
				}
			case PLAYERS:
				if (!bigFloatView.contains(gamePlayerListView)) {
					if (canAdd) {
						gamePlayerListView = new FloatGamePlayersListView(context,
								packageName);
						windowManager.addView(gamePlayerListView,
								windowVerticalParams);
						bigFloatView.add(gamePlayerListView);
						return;
					}
				} else {
					windowManager
							.addView(bigFloatView.get(reattachIndex++),
									windowVerticalParams);
				}
			case LIST_BIG_FLOAT_VIEW:
				if (!bigFloatView.contains(createGroupListView)) {
					if (canAdd) {
						createGroupListView = new FloatCreateGroupListView(context,
								packageName);
						windowManager.addView(createGroupListView,
								windowVerticalParams);
						bigFloatView.add(createGroupListView);
						return;
					}
				} else {
					windowManager
							.addView(bigFloatView.get(reattachIndex++),
									windowVerticalParams);
				}
			// The verify view is last in the chain. Building it ends with break instead of return,
			// and it is the only view given verifyMessage; number, sex and city are not read here.
			case DETAIL_BIG_FLOAT_VIEW:
				if (!bigFloatView.contains(addVerifyView)) {
					if (canAdd) {
						addVerifyView = new FloatAddVerifyView(context, packageName,
								verifyMessage);
						windowManager.addView(addVerifyView, windowVerticalParams);
						bigFloatView.add(addVerifyView);
					}
				} else {
					windowManager
							.addView(bigFloatView.get(reattachIndex++),
									windowVerticalParams);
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
	 * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
	 * 
	 * @param context
	 *            必须为应用程序的Context.
	 * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
	 */
	private static WindowManager getWindowManager(Context context) {
		// The first Context passed in decides the cached WindowManager for every later call.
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
		// Reflects only the main view. The secondary fields stay set after a normal removal, and
		// createBigWindow checks stack membership instead of these fields.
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
			WindowManager windowManager = FriendsWindowManager.mWindowManager;
			// With no cached WindowManager, removeView is skipped and the stack and every view
			// field are reset.
			if (windowManager == null) {
				if (bigFloatView != null) {
					bigFloatView.removeAllElements();
				}
				addVerifyView = null;
				createGroupListView = null;
				newFriendsListView = null;
				myGroupListView = null;
				searchFriendsListView = null;
				gamePlayerListView = null;
				bigWindowVertical = null;
				return;
			}
			BDebug.d("floatTask", "好友浮窗移除");
			// 从当前类型对应的浮窗开始依次移除，移除成功即返回
			switch (type) {
			// The cases fall through in the order verify, create group, new friends, my group,
			// search, players, main. Each step tries one view and returns on the first true from
			// removeView. Example: type LIST with removeView returning false for the create-group
			// view goes on to release and remove the new-friends view.
			case DETAIL_BIG_FLOAT_VIEW:
				if (GuideWindowManager.removeView(context, persistData,
						launchedMain, addVerifyView, windowManager,
						bigFloatView)) {
					return;
				}
			case LIST_BIG_FLOAT_VIEW:
				if (GuideWindowManager.removeView(context, persistData,
						launchedMain, createGroupListView, windowManager,
						bigFloatView)) {
					return;
				}
			case COLUMN_BIG_FLOAT_VIEW:
				if (newFriendsListView != null) {
					// release runs before removeView, whether or not the removal then returns
					// true.
					newFriendsListView.release();
				}
				if (GuideWindowManager.removeView(context, persistData,
						launchedMain, newFriendsListView, windowManager,
						bigFloatView)) {
					return;
				}
			case MY_GROUP:
				// Released only when it leaves the stack; a hidden list still follows renames.
				if (myGroupListView != null && (persistData || launchedMain)) {
					myGroupListView.release();
				}
				if (GuideWindowManager.removeView(context, persistData,
						launchedMain, myGroupListView, windowManager,
						bigFloatView)) {
					return;
				}
			case SEARCH:
				if (GuideWindowManager.removeView(context, persistData,
						launchedMain, searchFriendsListView, windowManager,
						bigFloatView)) {
					return;
				}
			case PLAYERS:
				if (GuideWindowManager.removeView(context, persistData,
						launchedMain, gamePlayerListView, windowManager,
						bigFloatView)) {
					return;
				}
			// The main type skips all secondary views and goes straight to the main view.
			case MAIN_BIG_FLOAT_VIEW:
				break;
			default:
				return;
			}
			// The main view is released before removal, and its field is cleared only when
			// removeView returns true.
			if(bigWindowVertical!=null){
				bigWindowVertical.release();
			}
			if (GuideWindowManager.removeView(context, persistData,
					launchedMain, bigWindowVertical, windowManager,
					bigFloatView)) {
				bigWindowVertical = null;
				return;
			}
			// Even when removeView returns false, an empty stack after a launchedMain request
			// clears the main field, so isWindowShowing turns false.
			if (bigFloatView != null && bigFloatView.size() == 0 && launchedMain
					&& bigWindowVertical != null) {
				bigWindowVertical = null;
			}

		} catch (Exception e) {
		}
	}

}
