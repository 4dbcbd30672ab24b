package com.fenvelio.gamestrategy.constom.window;

import android.webkit.JavascriptInterface;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * Methods exposed to the JavaScript of the detail page.
 */
final class FloatStrategyDetailView$MyJsObject {
    String videoUrl;
    final FloatStrategyDetailView detailView;

    FloatStrategyDetailView$MyJsObject(FloatStrategyDetailView detailView) {
        this.detailView = detailView;
    }

    @JavascriptInterface
    public int callIsShow() {
        return PreferenceUtils.getBooleanValue("isShowDownBtn", false) ? 2 : 1;
    }

    @JavascriptInterface
    public String callUserI() {
        return PreferenceUtils.getStringValue(SessionHolder.sessionKey, "");
    }

    @JavascriptInterface
    public void copyContext(String text) {
        CommonUtility.setClipBoard(detailView.c, text);
        CommonUtility.showToast(detailView.c, detailView.c.getString(R.string.content_has_already_copy));
    }

    @JavascriptInterface
    public void playVideo(String url) {
        this.videoUrl = url;
        detailView.handler.post(new FloatStrategyDetailView$MyJsObject$1(this));
    }
}
