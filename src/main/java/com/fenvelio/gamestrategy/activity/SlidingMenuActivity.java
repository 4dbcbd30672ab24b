/*
 * Hosts the app's main screen as a sliding menu activity: a content fragment (the MainActivity
 * fragment) in front and a MenuFragment behind. onCreate restores the installed-package list from
 * saved state, acknowledges a message id passed in the intent, may show the update dialog,
 * configures the menu and installs both fragments. On first use it also broadcasts a launcher
 * shortcut and shows a dialog asking the user to complete their profile. onSaveInstanceState
 * writes the package list back under the same "oom" key.
 */
package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.constom.BehindCanvasTransformer;
import com.fenvelio.gamestrategy.task.MessageAckTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.VersionUpdateUtil;

import java.util.ArrayList;

public class SlidingMenuActivity extends SlidingFragmentActivity {
	private Fragment contentFragment;
	private String msgId;
	private SlidingMenu slidingMenu;

	private void createShortcut() {
		// Launcher broadcast; the shortcut starts TableShotActivity in a new task.
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		// 不允许重复创建
		shortcutIntent.putExtra("duplicate", false);

		// 需要显示的名称
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "我的游戏");
		Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.shortcut_icon);
		Intent intent = new Intent(Intent.ACTION_MAIN);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setClass(this, TableShotActivity.class);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 发送广播

		sendBroadcast(shortcutIntent);
	}

	// * 第一次启动显示提示对话框
	private void showWelcomeDialog(Context context) {
		// The context must be an Activity, because the inflater is taken from it.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View view = inflater.inflate(R.layout.common_dialog, null);
		Dialog dialog = new Dialog(context, R.style.commonDialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		int screenWidth = MobileDeviceUtil.getInstance(context.getApplicationContext()).getScreenWidth();
		// The dialog is 80% of the screen width: 1080 px gives 864.
		lp.width = (int) (screenWidth * 0.8);
		window.setAttributes(lp);
		dialog.show();

		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		TextView msg = (TextView) view.findViewById(R.id.dialog_msg);
		title.setText("温馨提示");
		msg.setText("让更多的小伙伴认识你，请完善资料吧！");

		Button cancelButton = (Button) view.findViewById(R.id.cancle_bt);
		cancelButton.setText(context.getString(R.string.next_time));
		Button confirmButton = (Button) view.findViewById(R.id.sure_bt);

		// Both listeners receive the dialog so they can dismiss it.
		cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
		confirmButton.setOnClickListener(new DialogConfirmListener(this, dialog, context));
	}

	private void initContentFragment(Bundle savedInstanceState) {
		// 如果savedInstanceState不为空，则可以恢复Fragment
		if (savedInstanceState != null) {
			// Reuses a fragment stored under "mContent" if the bundle holds one.
			contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}
		// contentFragment == null才创建
		if (contentFragment == null) {
			contentFragment = new com.fenvelio.gamestrategy.activity.MainActivity();
		}
		setContentView(R.layout.content_frame);
		// setContentView must come before the replace so that R.id.content_frame exists.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();

	}

	private void initMenuFragment() {
		// 设置behind视图
		setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null));
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new com.fenvelio.gamestrategy.activity.MenuFragment()).commit();
	}

	private void initSlidingMenu() {
		msgId = getIntent().getStringExtra("msgId");
		if (!TextUtils.isEmpty(msgId)) {
			// Acknowledges the message that opened this screen with status "2".
			AsyncUtils.execute(new MessageAckTask(this, null, false, msgId, "2"), new Void[0]);
		}
		// The update prompt appears only for update types "1" or "2", and only when the game_id
		// resource equals "-1".
		if (GlobalApplication.updateInfo != null
				&& ("1".equals(GlobalApplication.updateInfo.getUpdatetype()) || "2".equals(GlobalApplication.updateInfo.getUpdatetype()))
				&& "-1".equals(getString(R.string.game_id))) {
			// 更新类型为1或2时提示升级
			VersionUpdateUtil.getInstance(this).openUpdateDialog(this);
		}
		// 自定义SlidingMenu
		// 检索SlidingMenu object
		slidingMenu = getSlidingMenu();
		// 设置阴影，阴影宽度和阴影
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		// The shadow drawable is drawn over the width given just above.
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		// 将SlidingMenu的剩余宽度设置
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置滑动的时候，内容区域的渐变
		slidingMenu.setFadeDegree(0.f);
		// 设置点击和拖动的行为
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// The behind view does not scroll with the menu, and the custom transformer below draws it
		// instead.
		setSlidingActionBarEnabled(true);
		// 设置滑动的时候，行为视图不跟随滑动
		slidingMenu.setBehindScrollScale(0.f);
		// 使用自定义的转换
		slidingMenu.setBehindCanvasTransformer(new BehindCanvasTransformer());

		// This colour shows behind both views while sliding.
		slidingMenu.setBackgroundResource(R.color.start_up_bg);
	}

	@Override
	public void onBackPressed() {
		// Back never calls super; PackageUtils decides whether to quit.
		PackageUtils.isQuitApp(this, false, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restored state resets installedPkgs from "oom" and sets rescanAll before anything else
		// runs.
		if (savedInstanceState != null) {
			GlobalApplication.rescanAll = true;
			GlobalApplication.installedPkgs = (ArrayList<InstalledPkgs>) savedInstanceState.getSerializable("oom");
		}
		// Passing null stops the framework from restoring fragments itself; initContentFragment
		// rebuilds them from the real bundle.
		super.onCreate(null);
		GlobalApplication.screenManager.pushActivity(this);
		if (contentFragment != null) {
			contentFragment = null;
		}
		// The sliding menu is configured before the content view is set in initContentFragment.
		initSlidingMenu();
		initContentFragment(savedInstanceState);

		initMenuFragment();

		// * 第一次启动显示提示对话框
		if (PreferenceUtils.getBooleanValue("isFirstUse", true)) {
			// 创建快捷方式
			createShortcut();
			// The shortcut and dialog appear only while "isFirstUse" is unset or true; the flag is
			// cleared immediately after.
			showWelcomeDialog(this);
		}
		PreferenceUtils.setBooleanValue("isFirstUse", false);
		// 这个版本是第一次登陆
		PreferenceUtils.setBooleanValue("isFirstUseThisVersion" + MobileDeviceUtil.getInstance(this).getVersonCode(), false);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate on recreation; the key must match.
		outState.putSerializable("oom", GlobalApplication.installedPkgs);
		super.onSaveInstanceState(outState);
	}
}
