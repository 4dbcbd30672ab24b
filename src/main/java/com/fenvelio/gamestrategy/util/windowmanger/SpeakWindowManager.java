/*
 * Keeps a static stack of chat and call floating views and attaches them to, or detaches them
 * from, one cached WindowManager. createBigWindow enters a switch at the requested style and falls
 * through later cases, so one call can re-add several already-stacked views in order, building a
 * view only when it is absent from the stack. removeBigWindow falls through in its own order,
 * trying each view until GuideWindowManager.removeView reports success, then clears that view's
 * field. The addHide methods build the group-voice and single-voice views without attaching them,
 * and a later createBigWindow with isShow false adds those instances.
 */
package com.fenvelio.gamestrategy.util.windowmanger;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.fenvelio.gamestrategy.activity.GroupVoiceChatActivity;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.window.im.FloatAddGroupMembersListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatGroupInfoView;
import com.fenvelio.gamestrategy.constom.window.im.FloatGroupSendView;
import com.fenvelio.gamestrategy.constom.window.im.FloatGroupVoiceView;
import com.fenvelio.gamestrategy.constom.window.im.FloatPersonDataView;
import com.fenvelio.gamestrategy.constom.window.im.FloatSelectGroupVoiceMembersListView;
import com.fenvelio.gamestrategy.constom.window.im.FloatSendMessageView;
import com.fenvelio.gamestrategy.constom.window.im.FloatSingleVoiceView;
import com.fenvelio.gamestrategy.util.BDebug;

import java.util.Stack;

public class SpeakWindowManager {

	/** 大浮窗标识 */
	public static final int MAIN_BIG_FLOAT_VIEW = 1;
	/**
	 * The switch order, not the numeric order, decides which cases fall into which;
	 * DETAIL_PERSON_FLOAT_VIEW (41) is reached only when asked for directly.
	 */
	public static final int COLUMN_BIG_FLOAT_VIEW = 2;
	public static final int LIST_BIG_FLOAT_VIEW = 3;
	public static final int DETAIL_BIG_FLOAT_VIEW = 4;
	public static final int GIFT_LIST_VIEW = 5;
	public static final int GIFT_DETAIL_VIEW = 6;
	public static final int ADD_GROUP_MEMBERS = 7;
	public static final int DETAIL_PERSON_FLOAT_VIEW = 41;

	public static boolean hasGroupVoice = false;
	public static boolean hasSingleVoice = false;

	/**
	 * Each field points at the instance pushed on bigFloatView, so contains() on the stack tells
	 * whether that kind of window already exists; removeBigWindow nulls the field after a
	 * successful removal, except for groupVoiceView and singleVoiceView.
	 */
	private static FloatSendMessageView bigWindowVertical;
	private static FloatPersonDataView personDataView;
	private static FloatGroupInfoView groupInfoView;
	private static FloatAddGroupMembersListView addGroupMembersListView;
	private static FloatSelectGroupVoiceMembersListView selectGroupVoiceMembersListView;
	private static FloatGroupSendView groupSendView;
	private static FloatGroupVoiceView groupVoiceView;
	private static FloatSingleVoiceView singleVoiceView;

	/**
	 * One params object is shared by every view; only the main, group-send and single-voice paths
	 * call initParams on it, and the other cases reuse whatever values it last held.
	 */
	private static WindowManager.LayoutParams windowVerticalParams;
	/**
	 * Restoring reads views back by position (0, 1, 2...), so it relies on the stack order
	 * matching the order of the fall-through cases.
	 */
	private static Stack<View> bigFloatView = new Stack<View>();

	/** 窗口WindowManager */
	public static WindowManager mWindowManager;

	/**
	 * isShow decides whether a missing view is constructed; already-stacked views are re-added
	 * even when isShow is false.
	 */
	public static void createBigWindow(final Context context,
			final String type, String chatId, SimpleUser user,
			final int imstyle, final boolean isShow) {
		try {
			// 已加入栈中的浮窗重新显示时所取的位置
			int index = 0;
			// The first Context fixes the cached manager; later contexts are ignored by
			// getWindowManager.
			WindowManager windowManager = getWindowManager(context);
			switch (imstyle) {
			case MAIN_BIG_FLOAT_VIEW:
				if (windowVerticalParams == null) {
					windowVerticalParams = new WindowManager.LayoutParams();
				}
				GuideWindowManager.initParams(context, windowVerticalParams,
						type, false);
				// On the first call the field is null and the stack holds no nulls, so contains()
				// is false and a fresh view is built and pushed.
				if (!bigFloatView.contains(bigWindowVertical)) {
					bigWindowVertical = new FloatSendMessageView(context, type,
							user);
					windowManager.addView(bigWindowVertical,
							windowVerticalParams);
					bigFloatView.add(bigWindowVertical);
					bigWindowVertical.updateGiftVisibility();
					// A freshly built main view ends the call unless a phone call screen is
					// visible.
					if (!TelephoneCallActivity.activityVisible) {
						return;
					}
				} else {
					// The stacked main view is taken as position 0, so index becomes 1 for the
					// next restore.
					windowManager.addView(bigFloatView.firstElement(),
							windowVerticalParams);
					bigWindowVertical.updateGiftVisibility();
					index = 1;
				}
				// Restoring continues into the later cases only while a call screen is visible and
				// for the user whose id matches that call's number; otherwise it stops here.
				if (!TelephoneCallActivity.activityVisible
						|| !user.getId().equals(
								TelephoneCallActivity.phoneNumber)) {
					return;
				}
			case COLUMN_BIG_FLOAT_VIEW:
				// Each group case acts only when the float type is "2"; any other type skips every
				// group case and lands in the single-voice case, which has no such check.
				if (!TextUtils.isEmpty(user.getFloatChoseType())
						&& "2".equals(user.getFloatChoseType())) {
					if (windowVerticalParams == null) {
						windowVerticalParams = new WindowManager.LayoutParams();
					}
					GuideWindowManager.initParams(context,
							windowVerticalParams, type, false);
					if (!bigFloatView.contains(groupSendView)) {
						groupSendView = new FloatGroupSendView(context, type,
								user);
						windowManager.addView(groupSendView,
								windowVerticalParams);
						bigFloatView.add(groupSendView);
						groupSendView.updateGiftVisibility();
						if (!GroupVoiceChatActivity.isInCall) {
							return;
						}
					} else {
						// index is 0 when entered here directly, or 1 when coming from the main
						// view, so this picks the group-send view in either case.
						windowManager.addView(bigFloatView.get(index),
								windowVerticalParams);
						groupSendView.updateGiftVisibility();
						index = index + 1;
					}
					if (!GroupVoiceChatActivity.isInCall
							|| !user.getId().equals(
									GroupVoiceChatActivity.groupId)) {
						return;
					}
				}
			case LIST_BIG_FLOAT_VIEW:
				if (!TextUtils.isEmpty(user.getFloatChoseType())
						&& "2".equals(user.getFloatChoseType())) {
					if (!bigFloatView.contains(groupVoiceView)) {
						// With isShow false, the view from addHideGroupVioce is attached instead
						// of a new one.
						if (isShow) {
							groupVoiceView = new FloatGroupVoiceView(context,
									type, user, "");
						}
						windowManager.addView(groupVoiceView,
								windowVerticalParams);
						bigFloatView.add(groupVoiceView);
						return;
					} else {
						windowManager.addView(groupVoiceView,
								windowVerticalParams);
						index = index + 1;
					}
				}
			case GIFT_DETAIL_VIEW:
				// 群视频通话 群视频通话切换人员列表窗口
				if (!TextUtils.isEmpty(user.getFloatChoseType())
						&& "2".equals(user.getFloatChoseType())) {
					// An already-stacked member selector is re-added from its stack position and
					// ends the restore.
					if (bigFloatView.contains(selectGroupVoiceMembersListView)) {
						windowManager.addView(bigFloatView.get(index),
								windowVerticalParams);
						index++;
						return;
					} else {
						if (isShow) {
							selectGroupVoiceMembersListView = new FloatSelectGroupVoiceMembersListView(
									context, type, user);
							windowManager.addView(
									selectGroupVoiceMembersListView,
									windowVerticalParams);
							bigFloatView.add(selectGroupVoiceMembersListView);
							return;
						}
					}
				}
			case DETAIL_BIG_FLOAT_VIEW:
			// 群视频通话 显示群信息浮窗
				if (!TextUtils.isEmpty(user.getFloatChoseType())
						&& "2".equals(user.getFloatChoseType())) {

					// When the info view is absent and isShow is false, nothing is added and
					// control continues to the add-members case.
					if (!bigFloatView.contains(groupInfoView)) {
						if (isShow) {
							groupInfoView = new FloatGroupInfoView(context,
									type, user.getId());
							windowManager.addView(groupInfoView,
									windowVerticalParams);
							bigFloatView.add(groupInfoView);
							return;
						}
					} else {
						windowManager.addView(bigFloatView.get(index),
								windowVerticalParams);
						index++;
					}
				}
			case ADD_GROUP_MEMBERS:
				if (!TextUtils.isEmpty(user.getFloatChoseType())
						&& "2".equals(user.getFloatChoseType())) {
					// 群视频通话添加群成员
					if (bigFloatView.contains(addGroupMembersListView)) {
						windowManager.addView(bigFloatView.get(index),
								windowVerticalParams);
						index++;
						return;
					} else {
						if (isShow) {
							addGroupMembersListView = new FloatAddGroupMembersListView(
									context, type, user);
							windowManager.addView(addGroupMembersListView,
									windowVerticalParams);
							bigFloatView.add(addGroupMembersListView);
							return;
						}
					}
				}
			case GIFT_LIST_VIEW:
				// 单聊视频通话浮窗
				if (windowVerticalParams == null) {
					windowVerticalParams = new WindowManager.LayoutParams();
				}
				GuideWindowManager.initParams(context, windowVerticalParams,
						type, false);
				// With isShow false, the view built by addHideSinglePhoneCall is attached as is.
				if (!bigFloatView.contains(singleVoiceView)) {
					if (isShow) {
						singleVoiceView = new FloatSingleVoiceView(context,
								type, user, 1, -1);
					}
					windowManager.addView(singleVoiceView, windowVerticalParams);
					bigFloatView.add(singleVoiceView);
				} else {
					windowManager.addView(singleVoiceView, windowVerticalParams);
					index = index + 1;
				}
				// Every path that reaches the single-voice case stops here, so the person-data
				// case never runs by fall-through.
				return;
			case DETAIL_PERSON_FLOAT_VIEW:
				if (!bigFloatView.contains(personDataView)) {
					if (isShow) {
						personDataView = new FloatPersonDataView(context, type,
								user);
					}
					// The person view uses the params as last set, with no initParams call in this
					// case.
					windowManager.addView(personDataView, windowVerticalParams);
					bigFloatView.add(personDataView);
				} else {
					windowManager.addView(personDataView, windowVerticalParams);
				}
				break;
			}
		} catch (Exception e) {
			// Because addView runs before the push, a failed addView leaves the stack unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * 获得窗体的WindowManager管理对象
	 */
	private static WindowManager getWindowManager(Context context) {
		// Created once and kept; removeBigWindow also reads this field directly.
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	public static boolean isWindowShowing() {
		// True while the main chat view field is set; removeBigWindow clears it after removing
		// that view or when no manager is cached.
		return bigWindowVertical != null ? true : false;
	}

	/**
	 * 移除指定类型的浮窗，未成功时继续尝试后续浮窗.
	 */
	public static void removeBigWindow(Context context, int type,
			boolean isWhole, boolean isRemoveAll) {
		try {
			WindowManager windowManager = SpeakWindowManager.mWindowManager;
			// With no manager cached, the stack and most view fields are simply reset;
			// groupVoiceView and singleVoiceView are left as they are.
			if (windowManager == null) {
				if (bigFloatView != null) {
					bigFloatView.removeAllElements();
				}
				addGroupMembersListView = null;
				selectGroupVoiceMembersListView = null;
				personDataView = null;
				groupInfoView = null;
				bigWindowVertical = null;
				groupSendView = null;
				return;
			}
			BDebug.d("floatTask", "对话浮窗移除");

			// Removal order is add members, member selector, single voice, person, group info,
			// group voice, main, group send; e.g. DETAIL_BIG_FLOAT_VIEW whose removeView returns
			// false goes on to try the group-voice, main and group-send views.
			switch (type) {
			case SpeakWindowManager.ADD_GROUP_MEMBERS:
				if (GuideWindowManager.removeView(context, isWhole,
						isRemoveAll, addGroupMembersListView, windowManager,
						bigFloatView)) {
					addGroupMembersListView = null;
					return;
				}
			case SpeakWindowManager.GIFT_DETAIL_VIEW:
				if (GuideWindowManager.removeView(context, isWhole,
						isRemoveAll, selectGroupVoiceMembersListView,
						windowManager, bigFloatView)) {
					selectGroupVoiceMembersListView = null;
					return;
				}
			case SpeakWindowManager.GIFT_LIST_VIEW:
				if (singleVoiceView != null) {
				}
				if (GuideWindowManager.removeView(context, isWhole,
						isRemoveAll, singleVoiceView, windowManager,
						bigFloatView)) {
					// singleVoiceView is not cleared here, so a later restore can add the same
					// instance again.
					return;
				}
			case SpeakWindowManager.DETAIL_PERSON_FLOAT_VIEW:
				if (GuideWindowManager.removeView(context, isWhole,
						isRemoveAll, personDataView, windowManager,
						bigFloatView)) {
					personDataView = null;
					return;
				}
			case SpeakWindowManager.DETAIL_BIG_FLOAT_VIEW:
				if (GuideWindowManager.removeView(context, isWhole,
						isRemoveAll, groupInfoView, windowManager,
						bigFloatView)) {
					groupInfoView = null;
					return;
				}
			case SpeakWindowManager.LIST_BIG_FLOAT_VIEW:
				if (GuideWindowManager.removeView(context, isWhole,
						isRemoveAll, groupVoiceView, windowManager,
						bigFloatView)) {
					return;
				}
			case SpeakWindowManager.MAIN_BIG_FLOAT_VIEW:
				// Notifications are unregistered before the removal attempt, even if that attempt
				// fails and control moves on to the group-send view.
				if (bigWindowVertical != null) {
					bigWindowVertical.unregisterNotify();
				}
				if (GuideWindowManager.removeView(context, isWhole, isRemoveAll,
						bigWindowVertical, windowManager, bigFloatView)) {
					bigWindowVertical = null;
					return;
				}
			case SpeakWindowManager.COLUMN_BIG_FLOAT_VIEW:
				if (groupSendView != null) {
					groupSendView.unregisterNotify();
				}
				if (GuideWindowManager.removeView(context, isWhole,
						isRemoveAll, groupSendView, windowManager,
						bigFloatView)) {
					groupSendView = null;
				}
				break;
			// Unknown types change nothing.
			default:
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建群语音浮窗但不加入窗口
	 */
	public static void addHideGroupVioce(Context context, SimpleUser user) {
		// Built with an empty type string and kept unattached until createBigWindow adds it.
		groupVoiceView = new FloatGroupVoiceView(context, "", user, "");
	}

	public static void addHideSinglePhoneCall(Context context, SimpleUser user,
			long videoTime, int isCancel) {
		// Unlike createBigWindow, which passes 1 and -1, this passes the caller's cancel flag and
		// video time.
		singleVoiceView = new FloatSingleVoiceView(context, "", user, isCancel,
				videoTime);
	}
}
