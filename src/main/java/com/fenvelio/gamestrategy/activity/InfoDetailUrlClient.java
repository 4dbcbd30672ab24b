/*
 * Keeps every link inside the WebView: each navigation URL is loaded in the same view, and
 * returning true stops the system from handling it.
 */
package com.fenvelio.gamestrategy.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InfoDetailUrlClient extends WebViewClient {
    final InfoDetailWebActivity activity;

    InfoDetailUrlClient(InfoDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
