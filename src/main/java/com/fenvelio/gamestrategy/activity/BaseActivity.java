package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有界面的基类: keeps the activity on the app's screen stack, reports page use to the
 * statistics SDK, and receives the clicks that subclasses hand up.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** Set once the background DownloadChangeService has been started. */
	public static boolean d;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (GlobalApplication.screenManager != null) {
			GlobalApplication.screenManager.pushActivity(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		if (GlobalApplication.screenManager != null) {
			GlobalApplication.screenManager.popActivity(this);
		}
		super.onDestroy();
	}

	/**
	 * Subclasses handle their own views and then pass the click up; nothing is shared yet.
	 */
	@Override
	public void onClick(View v) {
	}
}
