/*
 * Runnable that, when run, asks the home column view to load the next URL from the given list into
 * the given web view, so the call can be posted for later execution.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.webkit.WebView;

import java.util.ArrayList;

class FloatHomeColumnLoadRunnable implements Runnable {

    @Override
    public void run()
    {
        this.homeColumnView.loadNextUrl(this.webView, this.urlList);
        return;
    }

    FloatHomeColumnLoadRunnable(com.fenvelio.gamestrategy.constom.window.FloatHomeColumnView homeColumnView, WebView webView, ArrayList urlList)
    {
        this.homeColumnView = homeColumnView;
        this.webView = webView;
        this.urlList = urlList;
        return;
    }

    final ArrayList urlList;
    final com.fenvelio.gamestrategy.constom.window.FloatHomeColumnView homeColumnView;
    final WebView webView;
}
