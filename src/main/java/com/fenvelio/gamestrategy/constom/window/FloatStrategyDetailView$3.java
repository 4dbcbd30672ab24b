package com.fenvelio.gamestrategy.constom.window;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Toggles the loading and error views of the detail page while it loads.
 */
class FloatStrategyDetailView$3 extends WebViewClient {
    boolean hasError;
    final FloatStrategyDetailView detailView;

    FloatStrategyDetailView$3(FloatStrategyDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        detailView.loadingLayout.setVisibility(View.GONE);
        if (this.hasError) {
            detailView.netNullLayout.setVisibility(View.VISIBLE);
        } else {
            detailView.netNullLayout.setVisibility(View.GONE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        detailView.loadingLayout.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.hasError = true;
        detailView.loadingLayout.setVisibility(View.GONE);
        if (CommonUtility.isNetworkAvailable(detailView.c)) {
            detailView.netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
            detailView.netNullText.setText(detailView.c.getString(R.string.server_not_available));
        } else {
            detailView.netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            detailView.netNullText.setText(detailView.c.getString(R.string.net_not_available));
        }
        detailView.netNullLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
