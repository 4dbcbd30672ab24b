/*
 * Offers the login choices and collects third-party login results from ShareSDK. login_btn starts
 * LoginTask directly, while qq_login_btn and sina_login_btn open RegisterActivity and
 * LoginActivity for a result. ShareSDK callbacks post numbered messages through UIHandler to
 * handleMessage; code 5 carries the platform's PlatformDb on to ThirdLoginRequestCallback. A child
 * returning result code 100 reassigns chat and guest conversation data to the user, then either
 * jumps home or returns 100 to the caller, depending on the gotoHome extra.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.data.ChatMessageDao;
import com.fenvelio.gamestrategy.data.RecentConversationDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PackageUtils;

import java.util.HashMap;

public class SelectLoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
	private LinearLayout sinaLoginButton, qqLoginButton;
	private Button loginButton;
	/**
	 * From the "gotoHome" extra; decides whether a successful child login skips to home or hands
	 * result 100 back to the caller.
	 */
	boolean gotoHome;
	/**
	 * Chooses which screen onCreate opens straight away when gotoHome is set: "reg", "login" or
	 * "perfect".
	 */
	private String type;

	private void initViews() {
		loginButton = (Button) findViewById(R.id.login_btn);
		qqLoginButton = (LinearLayout) findViewById(R.id.qq_login_btn);
		sinaLoginButton = (LinearLayout) findViewById(R.id.sina_login_btn);

		loginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
	}

	private void performLogin(Button loginButton) {
		AsyncUtils.execute(new LoginTask(this, this, null, false, null, loginButton), new Void[0]);
	}

	// 发送授权登陆信息
	private void loginWithPlatform(PlatformDb db) {
		// Sends the platform's user name, icon, id and gender together with platformName.
		AsyncUtils.execute(new ThirdLoginRequestCallback(this, this, null, true, db.getUserName(), db.getUserIcon(), db.getUserId(), db.getUserGender(), platformName), new Void[0]);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes: 1 user id found, 2 action started (msg.obj is formatted into the text), 3 auth
		// cancelled, 4 auth failed, 5 auth succeeded. Always returns false.
		switch (msg.what) {
		case 1: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
		}
			break;
		case 2: { // 动作开始
			String text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: {// "取消授权"
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
		}
			break;
		case 4: { // "授权失败"
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
		}
			break;
		case 5: { // 授权成功
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			Object db = msg.obj;
			// msg.obj is the PlatformDb that onComplete attached.
			loginWithPlatform((PlatformDb) db);
		}
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any started child that returns 100 triggers
		// the data migration below.
		switch (resultCode) {
		case 100:
			ChatMessageDao.getInstance(this).updateUserId();
			// Runs before leaving so messages and conversations created as guest move to the
			// logged-in user.
			RecentConversationDao.getInstance(this).claimGuestConversations();
			if (gotoHome) {
				PackageUtils.skipActivity(this);
			} else {
				setResult(100);
			}
			this.finish();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action is reported; cancels of other actions are dropped silently.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			performLogin(loginButton);
			break;
		case R.id.qq_login_btn:
			Intent registIntent = new Intent(this, RegisterActivity.class);
			startActivityForResult(registIntent, 100);
			break;
		case R.id.sina_login_btn:
			Intent loginintent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginintent, 100);
			break;

		}
		super.onClick(v);
	}

	private String platformName;

	// 授权登录成功回调函数
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// Only user-info completion continues the login flow; the raw result map is printed for
		// every action.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 5;
			msg.obj = platform.getDb();
			UIHandler.sendMessage(msg, this);
		}
		System.out.println(res);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with ShareSDK.stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		setContentView(R.layout.select_login);
		gotoHome = getIntent().getBooleanExtra("gotoHome", false);
		type = getIntent().getStringExtra("type");
		if (gotoHome) {
			Intent intent = null;
			// An unknown or missing type starts nothing, leaving the chooser on screen.
			if ("reg".equals(type)) {
				intent = new Intent(this, RegisterActivity.class);
			} else if ("login".equals(type)) {
				intent = new Intent(this, LoginActivity.class);
			} else if ("perfect".equals(type)) {
				intent = new Intent(this, PerfectInfoActivity.class);
			}
			if (null != intent) {
				startActivityForResult(intent, 100);
			}
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		t.printStackTrace();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Asks PackageUtils whether to quit, then still hands the key to super.
			PackageUtils.isQuitApp(this, false, false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
