/*
 * Keeps navigation inside the same WebView: each requested URL is loaded into it, and returning
 * true marks the load as handled.
 */
package com.fenvelio.gamestrategy.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OurGameUrlOverrideClient extends WebViewClient
{
    final OurGameActivity activity;

    OurGameUrlOverrideClient(OurGameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        return true;
    }
}
