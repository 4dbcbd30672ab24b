/*
 * Drives CommonWebActivity's loading spinner and error panel from WebView load events, in the
 * order start, optional error, then finish. A failed load runs all three and leaves the panel
 * visible, because the error sets the flag that finish reads. The next page's start resets the
 * flag, so a clean finish hides the panel again.
 */
package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

class CommonWebLoadStateClient extends WebViewClient {

    final CommonWebActivity webActivity;

    /**
     * Set when a load fails and cleared when the next page starts, so only a failed page finishes
     * with the error layout showing.
     */
    boolean hasError;

    CommonWebLoadStateClient(CommonWebActivity activity) {
        webActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webActivity.loadingProgress.setVisibility(View.GONE);
        if (hasError) {
            webActivity.netNullLayout.setVisibility(View.VISIBLE);
        } else {
            webActivity.netNullLayout.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        hasError = false;
        webActivity.loadingProgress.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        hasError = true;
        webActivity.loadingProgress.setVisibility(View.GONE);
        // A reachable network means the server side failed, so the list-empty icon and server
        // message are used; otherwise the no-network icon and message are used.
        if (CommonUtility.isNetworkAvailable(webActivity)) {
            webActivity.netNullIcon
                    .setBackgroundResource(R.drawable.list_null_icon);
            webActivity.netNullText.setText(webActivity
                    .getString(R.string.server_not_available));
        } else {
            webActivity.netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            webActivity.netNullText.setText(webActivity
                    .getString(R.string.net_not_available));
        }
        // The panel is shown here as well, so it appears before onPageFinished is called.
        webActivity.netNullLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
