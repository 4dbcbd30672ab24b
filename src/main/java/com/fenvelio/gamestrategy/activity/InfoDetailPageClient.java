/*
 * Drives the loading and error views of the info detail WebView. A page start clears the failure
 * flag and shows the loading view. An error sets the flag, hides loading and shows the error view
 * with a message chosen by connectivity. A finished page hides loading, makes the activity the
 * click listener of the like and action areas, and shows or hides the error view by the flag.
 */
package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

class InfoDetailPageClient extends WebViewClient {
    /**
     * Set on a load error and cleared when the next page starts, so only a failed page finishes
     * with the error view showing.
     */
    boolean loadFailed;
    final InfoDetailWebActivity activity;

    InfoDetailPageClient(InfoDetailWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
        // Listeners are attached on each finished page, so taps on the like and action areas reach
        // the activity once a page has loaded.
        activity.likeText.setOnClickListener(activity);
        activity.actionLayout.setOnClickListener(activity);
        if (loadFailed) {
            activity.netNullLayout.setVisibility(View.VISIBLE);
        } else {
            activity.netNullLayout.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadFailed = false;
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        loadFailed = true;
        activity.loadingLayout.setVisibility(View.GONE);
        // Connectivity picks the message: with a network the failure is shown as the server being
        // unavailable, without one as the network being unavailable.
        if (CommonUtility.isNetworkAvailable(activity)) {
            activity.netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
            activity.netNullText.setText(activity
                    .getString(R.string.server_not_available));
        } else {
            activity.netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            activity.netNullText.setText(activity
                    .getString(R.string.net_not_available));
        }
        activity.netNullLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
