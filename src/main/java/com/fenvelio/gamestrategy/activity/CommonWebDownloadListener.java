/*
 * Hands every download the WebView starts to CommonUtility.directDown, with the activity as
 * context. Only the URL is passed on; the user agent, disposition, MIME type and length are
 * ignored.
 */
package com.fenvelio.gamestrategy.activity;

import android.webkit.DownloadListener;

import com.fenvelio.gamestrategy.util.CommonUtility;

class CommonWebDownloadListener implements DownloadListener {

    final CommonWebActivity webActivity;

    CommonWebDownloadListener(CommonWebActivity activity) {
        webActivity = activity;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        CommonUtility.directDown(webActivity, url);
    }
}
