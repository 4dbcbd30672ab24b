/*
 * Shows one game guide page inside a floating window, with like, favorite, share and close
 * controls around a WebView. The constructor stores the guide fields, inflates the layout, binds
 * the views and configures the web view. loadGuideState then paints the like and favorite state
 * from preferences and starts loading the URL. PageStateClient switches the loading and error
 * panels and records pageUrl, which MyJsObject reads so the session key is only handed to pages on
 * the starting URL's host. A like goes out through LikeGuideTask, whose success stores the guide
 * ID under "likeGuide" plus that ID; a favorite toggles the "favGuide" plus URL preference
 * together with a FavoriteDao row.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.VideoViewPlayingActivity;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.data.FavoriteDao;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

public class FloatStrategyDetailView extends BaseLinearLayout implements View.OnClickListener {

    private WebView webView;

    private WebSettings webSettings;

    /**
     * url is the starting page: its host gates callUserI, and it is part of the favorite
     * preference key and the FavoriteDao row.
     */
    private String url, title, boardId, gameId, appName,
            desc, smallWindowTag;

    /**
     * Used in the like preference key "likeGuide" + guideId, whose stored value equals guideId
     * once a like has succeeded.
     */
    String guideId;

    /** The page the web view shows now, set as each page starts. */
    volatile String pageUrl;

    private ImageView closeView;

    ImageView netNullIcon;

    private TextView titleView, shareView, collectView;

    TextView goodView, netNullText;

    RelativeLayout loadingLayout, netNullLayout;

    /**
     * Created on the thread that builds the view, so work posted here runs there and not on the
     * thread that calls the JavaScript bridge methods.
     */
    Handler handler = new Handler();

    Context viewContext;

    /**
     * Set once from the constructor; a successful like shows likeCount + 1 without changing this
     * field.
     */
    int likeCount = 0;

    public FloatStrategyDetailView(Context context, String url, String title,
                                   String smallWindowTag, String gameId, String boardId,
                                   String guideId, String countLike, String appName, String desc,
                                   String updateTime) {
        super(context);
        this.viewContext = context;
        this.url = url;
        this.title = title;
        this.smallWindowTag = smallWindowTag;
        this.gameId = gameId;
        this.boardId = boardId;
        this.guideId = guideId;
        this.appName = appName;

        this.desc = desc;
        // A null or empty count becomes "0"; any other text must parse as an int, or
        // Integer.valueOf throws NumberFormatException and the view is never built.
        likeCount = Integer.valueOf(TextUtils.isEmpty(countLike) ? "0"
                : countLike);

        // The layout is inflated into this view before initViews, because findViewById only finds
        // children that are already attached.
        LayoutInflater.from(context).inflate(R.layout.float_guide_detail, this);
        // initWebView needs the web view found here, and loadGuideState needs goodView and
        // collectView as well as the clients set in initWebView, so this order must be kept.
        initViews();
        initWebView();
        loadGuideState();
    }

    @SuppressLint("JavascriptInterface")
    private void initViews() {
        webView = (WebView) findViewById(R.id.common_web_view);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setOnClickListener(this);

        collectView = (TextView) findViewById(R.id.collect_tv);
        shareView = (TextView) findViewById(R.id.share_tv);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
        shareView.setOnClickListener(this);
        goodView = (TextView) findViewById(R.id.good_tv);
        titleView.setText(title);
        closeView = (ImageView) findViewById(R.id.close_iv);
        closeView.setOnClickListener(this);
        netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
        netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
        netNullText = (TextView) findViewById(R.id.net_null_tv);
        netNullLayout.setOnClickListener(this);
    }

    private void initWebView() {
        webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every bridge object points back to this view, so any of them reads the same pageUrl and
        // viewContext.
        webView.addJavascriptInterface(new MyJsObject(this), "mgd");
        webView.addJavascriptInterface(new MyJsObject(this), "version");
        webView.addJavascriptInterface(new MyJsObject(this), "version");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new LinkClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(new GuideDownloadListener());
        // replaces the client set above
        webView.setWebViewClient(new PageStateClient(this));
        // The cache mode is chosen once at setup. Online pages load normally; offline they come
        // from the cache when a copy exists, otherwise from the network. A later retry does not
        // re-check this.
        if (CommonUtility.isNetworkAvailable(viewContext)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    private void loadGuideState() {
        // A guide counts as liked only when the preference holds its own ID (default "-1"). For
        // example, guideId "42" is liked when key "likeGuide42" holds "42". An empty guideId is
        // always shown as not liked.
        if (TextUtils.isEmpty(guideId)
                || !guideId.equals(PreferenceUtils.getStringValue(
                "likeGuide" + guideId, "-1"))) {
            Drawable topGood = getResources().getDrawable(
                    R.drawable.float_guide_not_like);
            // setCompoundDrawables uses the bounds already on the drawable, so they are set to its
            // minimum size first.
            topGood.setBounds(0, 0, topGood.getMinimumWidth(),
                    topGood.getMinimumHeight());
            goodView.setCompoundDrawables(null, topGood, null, null);
        } else {
            Drawable topGood = getResources().getDrawable(
                    R.drawable.float_guide_has_like);
            topGood.setBounds(0, 0, topGood.getMinimumWidth(),
                    topGood.getMinimumHeight());
            goodView.setCompoundDrawables(null, topGood, null, null);
        }
        goodView.setOnClickListener(this);
        goodView.setText(viewContext.getString(R.string.good) + likeCount);
        // Loading the URL here is what makes a tap on the error panel a full retry, which also
        // re-reads the like and favorite state.
        webView.loadUrl(url);
        // This is the same key that the collect_tv branch of onClick toggles, so the icon matches
        // what was last stored.
        if (PreferenceUtils.getBooleanValue("favGuide" + url, false)) {
            collectView.setBackgroundResource(R.drawable.flaot_guide_has_fav);
        } else {
            collectView.setBackgroundResource(R.drawable.flaot_guide_not_fav);
        }
        collectView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // A tap on the error panel reruns the full state load, including the page load.
            case R.id.net_null_rl:
                loadGuideState();
                break;
            case R.id.title_tv:
                GuideWindowManager.removeBigWindow(viewContext, 4, true, false);
                break;
            case R.id.close_iv:
                GuideWindowManager.removeBigWindow(viewContext, 4, false, false);
                // The big window is removed before the small window is rebuilt with the same tag
                // it was opened from.
                GuideWindowManager.createSmallWindow(viewContext, smallWindowTag);
                break;
            case R.id.share_tv:
                ShareUtils.showSelectView(viewContext, this, 3, "", appName, gameId);
                break;
            case R.id.good_tv:
                // This is the same liked test as in loadGuideState, so a guide that is already
                // liked only gets a toast and sends no request.
                if (guideId.equals(PreferenceUtils.getStringValue(
                        "likeGuide" + guideId, "-1"))) {
                    CommonUtility
                            .showToast(viewContext, viewContext.getString(R.string.already_good));
                } else {
                    likeGuide();
                }
                break;
            case R.id.collect_tv:
                // The preference decides the direction of the toggle. The icon and the database
                // row are switched with it, so all three stay in step.
                if (PreferenceUtils.getBooleanValue("favGuide" + url, false)) {
                    PreferenceUtils.setBooleanValue("favGuide" + url, false);
                    collectView
                            .setBackgroundResource(R.drawable.flaot_guide_not_fav);
                    FavoriteDao.getInstance().deleteByUrl(url);
                    CommonUtility.showToast(viewContext,
                            viewContext.getString(R.string.dis_fav_success));
                } else {
                    PreferenceUtils.setBooleanValue("favGuide" + url, true);
                    collectView
                            .setBackgroundResource(R.drawable.flaot_guide_has_fav);
                    // The row records the current time in milliseconds as a string and the like
                    // count as it was at construction.
                    FavoriteDao.getInstance().insertFavorite(gameId,
                            title, desc, System.currentTimeMillis() + "",
                            url, boardId, guideId, likeCount + "", "",
                            appName, smallWindowTag, "1");
                    CommonUtility.showToast(viewContext,
                            viewContext.getString(R.string.fav_success));
                }
                break;
        }
    }

    private void likeGuide() {
        // The empty strings fill the task fields that a guide like does not use. loadingLayout is
        // passed as the loading view, with showLoading set to false.
        AsyncUtils.execute(new LikeGuideTask(this, viewContext, loadingLayout, false,
                gameId, boardId, guideId, "", "", "", "", "", "",
                LikeGameRequestTask.LIKE_GUIDE), new Void[0]);
    }

    /**
     * Opens every link inside the same web view instead of an outside browser.
     */
    class LinkClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Hands a download link from the page to the direct downloader.
     */
    class GuideDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The web view does not fetch the file itself; the URL is passed to directDown.
            CommonUtility.directDown(viewContext, url);
        }
    }

    /**
     * Toggles the loading and error views of the detail page while it loads.
     */
    static class PageStateClient extends WebViewClient {
        /**
         * Set by onReceivedError, cleared by each onPageStarted, and read by onPageFinished, so a
         * failed load still shows the error panel after it finishes.
         */
        boolean hasError;
        final FloatStrategyDetailView detailView;

        PageStateClient(FloatStrategyDetailView detailView) {
            this.detailView = detailView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // For example, a failing load runs start (loading shown), then error (hasError true,
            // panel shown), then finish (loading hidden, panel kept because hasError is true).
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
            this.hasError = false;
            // pageUrl is updated as each load begins, so callUserI checks the page that is now
            // loading. It is volatile because the bridge thread reads it.
            detailView.pageUrl = url;
            detailView.loadingLayout.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            this.hasError = true;
            detailView.loadingLayout.setVisibility(View.GONE);
            // The network check made at the time of the error picks the message: with a connection
            // the server is blamed, without one the network is.
            if (CommonUtility.isNetworkAvailable(detailView.viewContext)) {
                detailView.netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
                detailView.netNullText.setText(detailView.viewContext.getString(R.string.server_not_available));
            } else {
                detailView.netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
                detailView.netNullText.setText(detailView.viewContext.getString(R.string.net_not_available));
            }
            detailView.netNullLayout.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    static class LikeGuideTask extends LikeGameRequestTask {
        final FloatStrategyDetailView detailView;

        LikeGuideTask(FloatStrategyDetailView detailView, Context context,
                                  View loadingView, boolean showLoading, String gid, String name,
                                  String guideId, String title, String targetId,
                                  String content, String logo, String url,
                                  String id, int type) {
            super(context, loadingView, showLoading, gid, name, guideId,
                    title, targetId, content, logo, url, id, type);
            this.detailView = detailView;
        }

        @Override
        public void onPost(boolean success, Data<Body> data, String msg) {
            // A failed like leaves the button unchanged. On success, the preference write makes
            // both loadGuideState and the good_tv branch treat this guide as liked from then on.
            if (success) {
                Drawable topGood = detailView.getResources().getDrawable(R.drawable.float_guide_has_like);
                topGood.setBounds(0, 0, topGood.getMinimumWidth(), topGood.getMinimumHeight());
                detailView.goodView.setCompoundDrawables(null, topGood, null, null);
                detailView.goodView.setText(detailView.viewContext.getString(R.string.good) + (detailView.likeCount + 1));
                PreferenceUtils.setStringValue("likeGuide" + detailView.guideId, detailView.guideId);
            }
        }
    }

    /**
     * Methods exposed to the JavaScript of the detail page.
     */
    static final class MyJsObject {
        /**
         * Holds the URL passed to playVideo so the posted runnable can read it.
         */
        String videoUrl;
        final FloatStrategyDetailView detailView;

        MyJsObject(FloatStrategyDetailView detailView) {
            this.detailView = detailView;
        }

        @JavascriptInterface
        public int callIsShow() {
            // Returns 2 when the "isShowDownBtn" preference is true, otherwise 1.
            return PreferenceUtils.getBooleanValue("isShowDownBtn", false) ? 2 : 1;
        }

        @JavascriptInterface
        public String callUserI() {
            // Only a page on the guide's own host is given the session key.
            String page = detailView.pageUrl;
            // Hosts are compared as parsed by Uri. A page on the same host as url gets the stored
            // key. A page on another host, or a null pageUrl before any page has started, gets "".
            if (page == null || !TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(detailView.url).getHost())) {
                return "";
            }
            return PreferenceUtils.getStringValue(SessionHolder.sessionKey, "");
        }

        @JavascriptInterface
        public void copyContext(String text) {
            // Copies the page's text to the clipboard and confirms with a toast.
            CommonUtility.setClipBoard(detailView.viewContext, text);
            CommonUtility.showToast(detailView.viewContext, detailView.viewContext.getString(R.string.content_has_already_copy));
        }

        @JavascriptInterface
        public void playVideo(String url) {
            this.videoUrl = url;
            // The activity start is posted to the handler so it runs on the view's thread instead
            // of the bridge thread.
            detailView.handler.post(new Runnable() {
                @Override
                public void run() {
                    BDebug.d("show", videoUrl);
                    Intent intent = new Intent();
                    intent.setClass(detailView.viewContext, VideoViewPlayingActivity.class);
                    intent.setData(Uri.parse(videoUrl));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when viewContext is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    detailView.viewContext.startActivity(intent);
                }
            });
        }
    }
}
