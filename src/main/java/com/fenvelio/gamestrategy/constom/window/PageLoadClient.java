package com.fenvelio.gamestrategy.constom.window;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens every link of the floating web page inside the same web view.
 */
class PageLoadClient extends WebViewClient {
	final FloatCommonWebView commonWebView;

	PageLoadClient(FloatCommonWebView view) {
		commonWebView = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
