/*
 * WebViewClient that drives a queue of URLs through one web view for the floating home column.
 * Each finished page is recorded and counted, and the next URL is loaded until the list empties or
 * the handler is gone. Once the view is cancelled, loading stops and the counters are reset.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;

class FloatHomeColumnWebViewClient extends WebViewClient
{
    // loads the queued URLs one after another, remembering each finished one
    @Override
    public void onPageFinished(WebView view, String url)
    {
        if (!this.homeColumnView.cancelled)
        {
            // The key is "loadURl" followed by the URL, so each finished URL gets its own entry,
            // which holds that URL.
            PreferenceUtils.setStringValue(new StringBuilder("loadURl").append(url).toString(), url);
            // The finished page is taken to be the list's head; this is the same list object
            // passed to the constructor, so its owner sees the removal too.
            this.urlList.remove(0);
            this.homeColumnView.finishedCount.getAndIncrement();
            // An empty list or a missing handler ends the chain and bumps pendingCount instead of
            // loading more.
            if (this.urlList.size() == 0 || this.homeColumnView.handler == null)
            {
                this.homeColumnView.pendingCount.getAndIncrement();
            }
            else
            {
                BDebug.d("list", "***finish***RUL******");
                this.homeColumnView.handler.sendEmptyMessage(200);
                this.homeColumnView.loadNextUrl(view, this.urlList);
            }
        }
        else
        {
            view.stopLoading();
            this.homeColumnView.progressCount.getAndSet(0);
            this.homeColumnView.pendingCount.getAndSet(1);
            this.homeColumnView.finishedCount.getAndSet(1);
        }
    }

    FloatHomeColumnWebViewClient(com.fenvelio.gamestrategy.constom.window.FloatHomeColumnView homeColumnView, java.util.ArrayList urlList)
    {
        this.homeColumnView = homeColumnView;
        this.urlList = urlList;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatHomeColumnView homeColumnView;
    ArrayList<String> urlList = null;
}
