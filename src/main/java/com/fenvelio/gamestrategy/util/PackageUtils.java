/*
 * Decides app-start navigation, back-button visibility and how the app exits, from the game_id
 * resource and the "isShowDownBtn" preference. The static helpers read PreferenceUtils, so
 * PreferenceUtils.getInstance must have run before any of them is called. skipActivity routes the
 * launch screen and, on first use, adds a home shortcut and shows a notice dialog. isQuitApp
 * carries out the double-press exit using the shared lastTime field and passes the exit itself to
 * quitApp. quitApp resets global application state, saves download tasks through saveDownPause and
 * closes every activity.
 */
package com.fenvelio.gamestrategy.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.EditUserInfoActivity;
import com.fenvelio.gamestrategy.activity.GameCircleDetailActivity;
import com.fenvelio.gamestrategy.activity.GameDetailActivity;
import com.fenvelio.gamestrategy.activity.OurGameActivity;
import com.fenvelio.gamestrategy.activity.SlidingMenuActivity;
import com.fenvelio.gamestrategy.activity.TableShotActivity;
import com.fenvelio.gamestrategy.activity.TelephoneCallActivity;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constant.IApiUrl;
import com.fenvelio.gamestrategy.data.DownloadTaskDao;
import com.fenvelio.gamestrategy.download.DownloadManager;
import com.fenvelio.gamestrategy.download.DownloadPart;
import com.fenvelio.gamestrategy.download.DownloadTask2;
import com.fenvelio.gamestrategy.task.AppScanManager;

import java.util.Iterator;

public class PackageUtils {
	/**
	 * Time of the last unconfirmed exit press, in whole seconds since the epoch. It starts at 0,
	 * so the first press always counts as unconfirmed.
	 */
	private static long lastTime;

	/**
	 * The back area gets the listener and the back image is shown when game_id is "-1" or
	 * "isShowDownBtn" is true. Otherwise the listener is removed and the image is hidden with
	 * GONE, so it takes no layout space.
	 */
	public static void backImage(Context context, LinearLayout linearLayout,
			ImageView backImg, OnClickListener onClickListener) {
		if ("-1".equals(context.getString(R.string.game_id))) {
			linearLayout.setOnClickListener(onClickListener);
			backImg.setVisibility(View.VISIBLE);
		} else {
			if (PreferenceUtils.getBooleanValue("isShowDownBtn",
					false)) {
				linearLayout.setOnClickListener(onClickListener);
				backImg.setVisibility(View.VISIBLE);
			} else {
				linearLayout.setOnClickListener(null);
				backImg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sends the launcher's install-shortcut broadcast with "duplicate" false. The shortcut starts
	 * TableShotActivity in a new task.
	 */
	private static void createShortcut(Activity context) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "我的游戏");
		shortcut.putExtra("duplicate", false);
		Intent shortcutIntent = new Intent("android.intent.action.MAIN");
		shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shortcutIntent.setClass(context, TableShotActivity.class);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
				context, R.drawable.shortcut_icon);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		context.sendBroadcast(shortcut);
	}

	/**
	 * Returns false only when an exit press was turned into a toast, and true in every other case.
	 * With isGameQuit false and isShowToast true, two presses less than 3 whole seconds apart
	 * quit. For example, with lastTime 100, a press at 102.9 s gives 102 - 100 = 2, which is below
	 * 3, so the app quits. With isGameQuit true and neither "-1" nor "isShowDownBtn" set, the call
	 * goes through the double-press path, but its result is dropped and true is still returned.
	 */
	public static boolean isQuitApp(Activity activity, boolean isGameQuit,
			boolean isShowToast) {
		boolean isNext = true;
		if (!isGameQuit) {
			if (isShowToast) {
				// 双击退出程序
				if (((System.currentTimeMillis() / 1000) - lastTime) < 3) {
					quitApp(activity);
				} else {
					CommonUtility.showToast(activity,
							activity.getString(R.string.warn_close));
					isNext = false;
					// Stored only after the toast, so the next press is measured from this one.
					lastTime = System.currentTimeMillis() / 1000;
				}
			} else {
				quitApp(activity);
			}
		} else {
			if ("-1".equals(activity.getString(R.string.game_id))) {

			} else if (PreferenceUtils.getBooleanValue(
					"isShowDownBtn", false)) {

			} else {
				isQuitApp(activity, false, true);
			}
		}
		return isNext;
	}

	/**
	 * The layout is visible only when game_id is not "-1" and equals gameId. If both are "-1", it
	 * stays hidden.
	 */
	public static void isShowDetailAd(Context activity, String gameId,
			LinearLayout linearLayout) {
		if ("-1".equals(activity.getString(R.string.game_id))) {
			linearLayout.setVisibility(View.GONE);
		} else {
			if (activity.getString(R.string.game_id).equals(gameId)) {
				linearLayout.setVisibility(View.VISIBLE);
			} else {
				linearLayout.setVisibility(View.GONE);
			}
		}
	}

	
	/**
	 * The dialog width is 80% of the screen width, truncated to an int. A 1080 px screen gives
	 * 864.
	 */
	private static void openNoticeDialog(final Activity activity) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.common_dialog, null);
		final Dialog dialog = new Dialog(activity , R.style.commonDialog);
		dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = (int) (MobileDeviceUtil.getInstance(activity
				.getApplicationContext()).getScreenWidth() * 0.8);
		window.setAttributes(layoutParams);
		dialog.show();
 
		TextView txtView = (TextView) view.findViewById(R.id.dialog_title);
		TextView dialog_msg = (TextView) view.findViewById(R.id.dialog_msg);
		txtView.setText("温馨提示");
		dialog_msg.setText("让更多的小伙伴认识你，请完善资料吧！");
		Button cancleBt = (Button) view.findViewById(R.id.cancle_bt);
		cancleBt.setText(activity.getString(R.string.next_time));
		Button sureBt = (Button) view.findViewById(R.id.sure_bt);
		
		// "Next time" only closes the dialog.
		cancleBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		// Confirming closes the dialog and opens the profile editor.
		sureBt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(dialog != null&&dialog.isShowing()){
						dialog.dismiss();
					}
					Intent intent = new Intent(activity, EditUserInfoActivity.class);
					activity.startActivity(intent);
				}
			});

		
	}

	/**
	 * If a call screen is visible, its record is ended first: CALL_PHONE_END is broadcast with
	 * state 1 and the elapsed call time, and the call timer is stopped. The global caches are then
	 * cleared and the check URL is reset to LAI67 before the activities are popped.
	 */
	public static void quitApp(Context context) {
		//退出游戏的时候，游戏电话的短信的记录停止
		if (TelephoneCallActivity.activityVisible) {
	        Intent intent = new Intent();
	        intent.setAction("CALL_PHONE_END");
	        intent.putExtra("state", 1);
		      intent.putExtra("time", GlobalApplication.callPhoneTime);
		      context.sendBroadcast(intent);
	        GlobalApplication.stopCallTimer();
		}
		GlobalApplication.appScanFinished = false;
		// 切换服务器为67
		IApiUrl.URL_CHECK = IApiUrl.LAI67;
		GlobalApplication.idMap.clear();
		if (GlobalApplication.updateInfo != null) {
			GlobalApplication.updateInfo = null;
		}
		// 下载任务列表
		GlobalApplication.downloadTasks.clear();
		// 把所有任务状态保存为暂停
		saveDownPause();
		// Blocks the calling thread for 500 ms between saving tasks and tearing down the observers
		// and activities.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		AppScanManager.getInstance().detachObservers();
		GlobalApplication.screenManager.popAllActivitys();
	}

	/**
	 * 把所有任务状态都保存为暂停
	 */
	private static void saveDownPause() {
		// Only tasks that are not finished are touched, and range support is turned off on each of
		// them. Tasks in state -1 or 7 get one new part (task, 0, -1, 0) and are written. Tasks in
		// state 5 are written as they are. Tasks in any other state are changed in memory only.
		if (null != GlobalApplication.downloadHelper) {
			DownloadTask2 task = null;
			DownloadManager downloadHelper = GlobalApplication.downloadHelper;
			Iterator<DownloadTask2> itr = downloadHelper.getTaskList()
					.iterator();
			while (itr.hasNext()) {
				task = itr.next();
				if (!task.isFinished()) {
					task.setSupportRange(false);
					if (task.getState() == -1
							|| task.getState() == 7) {
						DownloadPart part = new DownloadPart(task, 0, -1, 0);
						task.getSubTasks().add(part);
						DownloadTaskDao.getInstance().updateTask(task);
					}
					if (task.getState() == 5) {
						DownloadTaskDao.getInstance().updateTask(task);
					}
				}
			}
		}
	}

	/**
	 * When game_id is "-1", only SlidingMenuActivity is started. Otherwise SlidingMenuActivity may
	 * be started and a detail screen is always started as well, so two activities can open. The
	 * first-use flags are then cleared. This activity finishes in both cases.
	 */
	public static void skipActivity(final Activity activity) {
		if ("-1".equals(activity.getString(R.string.game_id))) {
			activity.startActivity(new Intent(activity,
					SlidingMenuActivity.class));
		} else {
			if (PreferenceUtils.getBooleanValue("isShowDownBtn",
					false)) {
				activity.startActivity(new Intent(activity,
						SlidingMenuActivity.class));

			}
			if ("N".equals(activity.getString(R.string.is_our_game))) {
				if ("Y".equals(activity.getString(R.string.is_detail))) {
					Intent intent = new Intent(activity,
							GameDetailActivity.class);
					intent.putExtra("gid",
							activity.getString(R.string.game_id));
					intent.putExtra("appName",
							activity.getString(R.string.part_app_name));
					activity.startActivity(intent);
				} else {
					// GAME_CIRCLE_ID is parsed with Integer.valueOf, so game_id must be a decimal
					// integer here. Any other value throws NumberFormatException.
					Intent intent = new Intent(activity,
							GameCircleDetailActivity.class);
					intent.putExtra("GAME_CIRCLE_ID",
							Integer.valueOf(activity
									.getString(R.string.game_id)));
					intent.putExtra("appName",
							activity.getString(R.string.part_app_name));
					activity.startActivity(intent);
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, OurGameActivity.class);
				intent.putExtra("htmlFileUrl",
						activity.getString(R.string.game_path));
				intent.putExtra("screen", activity.getString(R.string.screen_type));
				intent.putExtra("gid", activity.getString(R.string.game_id));
				intent.putExtra("appName",
						activity.getString(R.string.part_app_name));
				activity.startActivity(intent);
			}
			// "isFirstUse" defaults to true, so a fresh install gets the shortcut and the dialog
			// once. The flag is cleared right after.
			if (PreferenceUtils.getBooleanValue("isFirstUse",
					true)) {
				createShortcut(activity);
				// 弹出通知窗口
				openNoticeDialog(activity);
			}
			// The per-version flag key adds the version code to the name, for example
			// "isFirstUseThisVersion12" for code 12.
			PreferenceUtils.setBooleanValue("isFirstUse", false);
			PreferenceUtils.setBooleanValue("isFirstUseThisVersion"
					+ MobileDeviceUtil.getInstance(activity).getVersonCode(), false);
		}
		activity.finish();
	}
	
}
