/*
 * Passes any download the info detail WebView starts to CommonUtility.directDown with its URL,
 * ignoring user agent, disposition, MIME type and length.
 */
package com.fenvelio.gamestrategy.activity;

import android.webkit.DownloadListener;

import com.fenvelio.gamestrategy.util.CommonUtility;

class InfoDetailDownloadListener implements DownloadListener {
    final InfoDetailWebActivity activity;

    InfoDetailDownloadListener(InfoDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        CommonUtility.directDown(activity, url);
    }
}
