/*
 * Passes any download that the help web view starts to CommonUtility.directDown with only the URL;
 * the user agent, content disposition, mime type and length are ignored.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.webkit.DownloadListener;

import com.fenvelio.gamestrategy.util.CommonUtility;

class HelpDownloadListener implements DownloadListener {
    final FloatUseHelperView helperView;

    HelpDownloadListener(FloatUseHelperView view) {
        super();
        helperView = view;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        CommonUtility.directDown(helperView.context, url);
    }
}
