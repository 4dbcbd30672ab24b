package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.data.FavoriteDao;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

public class FloatStrategyDetailView extends BaseLinearLayout implements View.OnClickListener {

    private WebView webView;

    private WebSettings webSettings;

    private String url, title, guideCategory, guideName, shareUrl,
            guideAuthor, smallWindowTag;

    String guideId;

    private ImageView closeView;

    ImageView netNullIcon;

    private TextView titleView, shareView, collectView;

    TextView goodView, netNullText;

    RelativeLayout loadingLayout, netNullLayout;

    Handler handler = new Handler();

    Context c;

    int likeCount = 0;

    public FloatStrategyDetailView(Context context, String url, String title,
                                   String smallWindowTag, String guideAuthor, String gameType,
                                   String gameId, String countLike, String guidePage, String shareUrl,
                                   String guideName) {
        super(context);
        this.c = context;
        this.url = url;
        this.title = title;
        this.smallWindowTag = smallWindowTag;
        this.guideName = guideAuthor;
        this.guideCategory = gameType;
        this.guideId = gameId;
        this.shareUrl = guidePage;

        this.guideAuthor = shareUrl;
        this.shareUrl = guidePage;
        likeCount = Integer.valueOf(TextUtils.isEmpty(countLike) ? "0"
                : countLike);

        LayoutInflater.from(context).inflate(R.layout.float_guide_detail, this);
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
        webView.addJavascriptInterface(new FloatStrategyDetailView$MyJsObject(this), "mgd");
        webView.addJavascriptInterface(new FloatStrategyDetailView$MyJsObject(this), "version");
        webView.addJavascriptInterface(new FloatStrategyDetailView$MyJsObject(this), "version");
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new FloatStrategyDetailView$1(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(new FloatStrategyDetailView$2(this));
        // replaces the client set above
        webView.setWebViewClient(new FloatStrategyDetailView$3(this));
        if (CommonUtility.isNetworkAvailable(c)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    private void loadGuideState() {
        if (TextUtils.isEmpty(guideId)
                || !guideId.equals(PreferenceUtils.getStringValue(
                "likeGuide" + guideId, "-1"))) {
            Drawable topGood = getResources().getDrawable(
                    R.drawable.float_guide_not_like);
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
        goodView.setText(c.getString(R.string.good) + likeCount);
        webView.loadUrl(url);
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
            case R.id.web_net_null_rl:
                loadGuideState();
                break;
            case R.id.title_tv:
                GuideWindowManager.removeBigWindow(c, 4, true, false);
                break;
            case R.id.close_iv:
                GuideWindowManager.removeBigWindow(c, 4, false, false);
                GuideWindowManager.createSmallWindow(c, smallWindowTag);
                break;
            case R.id.share_tv:
                ShareUtils.showSelectView(c, this, 3, "", shareUrl, guideName);
                break;
            case R.id.good_tv:
                if (guideId.equals(PreferenceUtils.getStringValue(
                        "likeGuide" + guideId, "-1"))) {
                    CommonUtility
                            .showToast(c, c.getString(R.string.already_good));
                } else {
                    likeGuide();
                }
                break;
            case R.id.collect_tv:
                if (PreferenceUtils.getBooleanValue("favGuide" + url, false)) {
                    PreferenceUtils.setBooleanValue("favGuide" + url, false);
                    collectView
                            .setBackgroundResource(R.drawable.flaot_guide_not_fav);
                    FavoriteDao.getInstance().deleteByUrl(url);
                    CommonUtility.showToast(c,
                            c.getString(R.string.dis_fav_success));
                } else {
                    PreferenceUtils.setBooleanValue("favGuide" + url, true);
                    collectView
                            .setBackgroundResource(R.drawable.flaot_guide_has_fav);
                    FavoriteDao.getInstance().insertFavorite(guideName,
                            title, guideAuthor, System.currentTimeMillis() + "",
                            url, guideCategory, guideId, likeCount + "", "",
                            shareUrl, smallWindowTag, "1");
                    CommonUtility.showToast(c,
                            c.getString(R.string.fav_success));
                }
                break;
        }
    }

    private void likeGuide() {
        AsyncUtils.execute(new FloatStrategyDetailView$4(this, c, loadingLayout, false,
                guideName, guideCategory, guideId, "", "", "", "", "", "",
                LikeGameRequestTask.LIKE_GUIDE), new Void[0]);
    }

}
