/*
 * Shows the loading and error states for FloatUseHelperView's web page. A page start clears
 * hasError and shows the loading layout. An error hides loading, picks the server or network icon
 * and text by connectivity, and shows the error layout. The finish event hides loading and keeps
 * the error layout only when hasError is set.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

class HelpWebPageClient extends WebViewClient {
    final FloatUseHelperView helperView;
    /**
     * Set when a load fails and cleared when the next page starts, so only a failed page finishes
     * with the error layout showing.
     */
    boolean hasError;

    HelpWebPageClient(FloatUseHelperView view) {
        super();
        helperView = view;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        helperView.loadingLayout.setVisibility(View.GONE);
        // onPageFinished is also called after an error, so without the flag the error layout would
        // be hidden right after being shown.
        if(hasError)
            helperView.netNullLayout.setVisibility(View.VISIBLE);
        else
            helperView.netNullLayout.setVisibility(View.GONE);
        super.onPageFinished(webview, url);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        hasError = false;
        helperView.loadingLayout.setVisibility(View.VISIBLE);
        super.onPageStarted(webview, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        hasError = true;
        helperView.loadingLayout.setVisibility(View.GONE);
        // With a network present the failure is shown as a server fault, otherwise as no
        // connection.
        if(CommonUtility.isNetworkAvailable(helperView.context)) {
            helperView.netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
            helperView.netNullText.setText(helperView.context.getString(R.string.server_not_available));
        } else {
            helperView.netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            helperView.netNullText.setText(helperView.context.getString(R.string.net_not_available));
        }
        helperView.netNullLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }
}
