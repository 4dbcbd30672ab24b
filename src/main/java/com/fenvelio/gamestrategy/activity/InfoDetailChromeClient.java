/*
 * Sets the info detail title bar from the titles the WebView reports. While the view still shows
 * the original URL, the default title and the right-hand title area appear; any other page shows
 * its own title and hides that area.
 */
package com.fenvelio.gamestrategy.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InfoDetailChromeClient extends WebChromeClient {
    final InfoDetailWebActivity activity;

    InfoDetailChromeClient(InfoDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (activity.originalUrl.equals(activity.webView.getUrl())) {
            activity.titleText.setText(activity.defaultTitle);
            activity.titleRightLayout.setVisibility(View.VISIBLE);
        } else {
            activity.titleText.setText(title);
            activity.titleRightLayout.setVisibility(View.GONE);
        }
        super.onReceivedTitle(view, title);
    }
}
