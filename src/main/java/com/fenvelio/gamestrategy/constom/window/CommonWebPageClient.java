/*
 * Drives the loading and error overlays of a FloatCommonWebView from WebView page events. A page
 * start clears hasError and shows the loading layout. A load error hides loading, picks the server
 * or no-network icon and text by checking connectivity, and shows the error layout. Page finish
 * hides loading and keeps the error layout only if that load failed.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

class CommonWebPageClient extends WebViewClient {
    final FloatCommonWebView commonWebView;
    /**
     * This flag is reset when a page starts loading and set when that load reports an error.
     */
    boolean hasError;

    CommonWebPageClient(FloatCommonWebView view) {
        super();
        commonWebView = view;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
    	commonWebView.loadingLayout.setVisibility(View.GONE);
        // onPageFinished also fires after an error, so this flag keeps the error layout up instead
        // of hiding it right after it was shown.
        if(hasError)
        	commonWebView.netErrorLayout.setVisibility(View.VISIBLE);
        else
        	commonWebView.netErrorLayout.setVisibility(View.GONE);
        super.onPageFinished(webview, url);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        hasError = false;
    	commonWebView.loadingLayout.setVisibility(View.VISIBLE);
        super.onPageStarted(webview, url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        hasError = true;
        commonWebView.loadingLayout.setVisibility(View.GONE);
        // With a network present the failure is shown as a server problem, otherwise as lost
        // connectivity.
        if(CommonUtility.isNetworkAvailable(commonWebView.context)) {
        	commonWebView.netErrorIcon.setBackgroundResource(R.drawable.list_null_icon);
        	commonWebView.netErrorText.setText(commonWebView.context.getString(R.string.server_not_available));
        } else {
        	commonWebView.netErrorIcon.setBackgroundResource(R.drawable.net_null_icon);
        	commonWebView.netErrorText.setText(commonWebView.context.getString(R.string.net_not_available));
        }
        commonWebView.netErrorLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(webview, errorCode, description, failingUrl);
    }
}
