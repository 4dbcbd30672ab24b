/*
 * WebView download callback that passes every download URL to CommonUtility.directDown, with the
 * game activity as context; user agent, content disposition, MIME type and length are ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.webkit.DownloadListener;

import com.fenvelio.gamestrategy.util.CommonUtility;

class DownloadStartListener implements DownloadListener {
    final OurGameActivity ourGameActivity;

    DownloadStartListener(OurGameActivity ourGameActivity) {
        this.ourGameActivity = ourGameActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        CommonUtility.directDown(this.ourGameActivity, url);
    }
}
