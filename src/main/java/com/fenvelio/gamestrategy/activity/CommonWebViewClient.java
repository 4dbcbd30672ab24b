/*
 * Keeps every navigated link inside the same WebView. shouldOverrideUrlLoading loads the URL into
 * the view itself and returns true, so the system does not hand the link to another app.
 */
package com.fenvelio.gamestrategy.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonWebViewClient extends WebViewClient {

    final CommonWebActivity webActivity;

    CommonWebViewClient(CommonWebActivity activity) {
        webActivity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
