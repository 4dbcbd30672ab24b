package com.fenvelio.gamestrategy.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有界面的基类: keeps the activity on the app's screen stack, reports page use to the
 * statistics SDK, and receives the clicks that subclasses hand up.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/** Set once the background DownloadChangeService has been started. */
	public static boolean downloadServiceStarted;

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
	 * The file path of a picture picked from the gallery (a file or a media store uri), or null
	 * when the media store has none.
	 */
	String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Back goes back in a web page screen's view while it has a page to go back to; true when it
	 * did.
	 */
	final boolean goBackInWebView(WebView webView, int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	/**
	 * Subclasses handle their own views and then pass the click up; nothing is shared yet.
	 */
	@Override
	public void onClick(View v) {
	}
}
