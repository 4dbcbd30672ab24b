/*
 * Drives OurGameActivity's loading and error overlays from WebView page events. onPageStarted
 * clears the shared error flag and shows the loading layout. onReceivedError sets the flag, hides
 * loading and fills the error layout with a server or network message, chosen by current
 * connectivity. onPageFinished hides loading and shows the error layout only if the flag was set
 * during that load.
 */
package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

class OurGameWebViewClient extends WebViewClient
{
    /**
     * Scoped to one page load; it is reset at each start so an earlier failure cannot keep the
     * error layout visible after a later successful load.
     */
    boolean error = false;
    final OurGameActivity activity;

    OurGameWebViewClient(OurGameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        activity.loadingLayout.setVisibility(View.GONE);
        if (error) activity.netNullLayout.setVisibility(View.VISIBLE); else activity.netNullLayout.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        error = false;
        activity.loadingLayout.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        error = true;
        activity.loadingLayout.setVisibility(View.GONE);
        if (CommonUtility.isNetworkAvailable(activity)) {
            activity.netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
            activity.netNullText.setText(activity.getString(R.string.server_not_available));
        }
        else {
            activity.netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
            activity.netNullText.setText(activity.getString(R.string.net_not_available));
        }
        activity.netNullLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
