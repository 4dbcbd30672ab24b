/*
 * Loads every requested URL in the same web view and returns true, so the system does not open it
 * elsewhere.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final FloatUseHelperView helperView;

    HelpWebViewClient(FloatUseHelperView view) {
        super();
        helperView = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        webview.loadUrl(url);
        return true;
    }
}
