/*
 * Drives the loading and error views of the rule page while its web view loads. A load start shows
 * the spinner and clears the failure flag. An error sets the flag and fills the error view
 * according to network state. Page finish hides the spinner and shows or hides the error view from
 * that flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

class RuleWebViewClient extends WebViewClient{

	final ActivityRuleActivity ruleActivity;

	/**
	 * Set by onReceivedError and cleared by onPageStarted; onPageFinished reads it, because it can
	 * run after an error has already been reported.
	 */
	boolean loadFailed;

	RuleWebViewClient(ActivityRuleActivity ruleActivity) {
		super();
		this.ruleActivity = ruleActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		ruleActivity.loadingView.setVisibility(View.GONE);
		//加载失败，显示错误页面
		if(loadFailed) {
			ruleActivity.errorLayout.setVisibility( View.VISIBLE);
		} else {
			ruleActivity.errorLayout.setVisibility( View.GONE);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		loadFailed = false;
		ruleActivity.loadingView.setVisibility(View.VISIBLE);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// 加载失败
		loadFailed = true;
		ruleActivity.loadingView.setVisibility( View.GONE);
		// With a network present, the failure is shown as server unavailable; without one, it is
		// shown as no network.
		if(CommonUtility.isNetworkAvailable(ruleActivity)) {
			ruleActivity.errorIcon.setBackgroundResource(R.drawable.list_null_icon);
			ruleActivity.errorText.setText(ruleActivity.getString(R.string.server_not_available));
		} else {
			ruleActivity.errorIcon.setBackgroundResource(R.drawable.net_null_icon);
			ruleActivity.errorText.setText(ruleActivity.getString(R.string.net_not_available));
		}
		ruleActivity.errorLayout.setVisibility( View.VISIBLE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
