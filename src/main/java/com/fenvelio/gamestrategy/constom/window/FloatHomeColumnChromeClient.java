/*
 * WebChromeClient for the floating home column's web view; it grants a larger application cache
 * whenever a page reaches its cache limit.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

class FloatHomeColumnChromeClient extends WebChromeClient {

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater)
    {
        // grant twice the requested cache size
        quotaUpdater.updateQuota((2 * requiredStorage));
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        return;
    }

    FloatHomeColumnChromeClient(com.fenvelio.gamestrategy.constom.window.FloatHomeColumnView homeColumnView)
    {
        this.homeColumnView = homeColumnView;
        return;
    }
    final com.fenvelio.gamestrategy.constom.window.FloatHomeColumnView homeColumnView;
}
