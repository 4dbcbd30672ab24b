/*
 * Shows a web page in a WebView with a title bar, an optional share button and a tap-to-reload
 * empty view. onCreate runs initView, which reads the intent and builds resolvedUrl, then
 * initWebSettings, then loadPage, so the URL and every view exist before loading starts. Sharing
 * runs savePicture on a worker thread, which reports its outcome to the handler as a message code
 * and leaves the written file's path in savedPicPath. The back key walks the WebView history
 * before leaving the screen.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.MessageAckTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 公共web视图界面
 */
public class CommonWebActivity extends BaseActivity {

    private WebView webView;
    private TextView titleLeftText;
    RelativeLayout loadingProgress;
    RelativeLayout netNullLayout;
    ImageView netNullIcon;
    TextView netNullText;

    private LinearLayout bottomOptionLayout;
    private WebSettings webSettings;
    private ImageView shareButton;

    private String url;
    private String resolvedUrl;
    private String title;
    private String msgId;
    private boolean shareEnabled;

    String savedTitle;
    String savedUrl;
    String savedPicPath;

    /**
     * Receives the 200 and 100 message codes that savePicture sends from its worker thread.
     */
    Handler handler = new CommonWebShareHandler(this);

    @SuppressLint("JavascriptInterface")
    private void initView() {
        msgId = getIntent().getStringExtra("msgId");
        url = getIntent().getStringExtra("url");
        // The share button is shown unless the intent explicitly passes share=false.
        shareEnabled = getIntent().getBooleanExtra("share", true);
        // Both branches build the same URL, replacing every literal "{$i}" in it with the value
        // stored under SessionHolder.sessionKey. A message id additionally starts a background
        // MessageAckTask with that id and "2". When url is missing or empty, resolvedUrl stays
        // null.
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(msgId)) {
                resolvedUrl = url.replace("{$i}", PreferenceUtils.getStringValue(SessionHolder.sessionKey, ""));
                MessageAckTask ackTask = new MessageAckTask(this, null, false, msgId, "2");
                AsyncUtils.execute(ackTask, new Void[0]);
            } else {
                resolvedUrl = url.replace("{$i}", PreferenceUtils.getStringValue(SessionHolder.sessionKey, ""));
            }
        }

        title = getIntent().getStringExtra("title");
        webView = (WebView) findViewById(R.id.common_web_view);
        titleLeftText = (TextView) findViewById(R.id.title_left_tv);
        titleLeftText.setOnClickListener(this);
        loadingProgress = (RelativeLayout) findViewById(R.id.loading_progress_rl);
        bottomOptionLayout = (LinearLayout) findViewById(R.id.bottom_option_ll);
        bottomOptionLayout.setVisibility(View.GONE);
        shareButton = (ImageView) findViewById(R.id.sub_option_iv);
        if (shareEnabled) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setBackgroundResource(R.drawable.title_right_share_bg_selector);
        shareButton.setOnClickListener(this);
        titleLeftText.setText(title);
        CommonUtility.setBackImg(this, titleLeftText);
        netNullLayout = (RelativeLayout) findViewById(R.id.web_net_null_rl);
        netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
        netNullText = (TextView) findViewById(R.id.net_null_tv);
        netNullLayout.setOnClickListener(this);
    }

    // web设置
    private void initWebSettings() {
        // The settings object is kept in webSettings. The cache mode at the end is chosen once,
        // here, from the network state at startup, and a later reload does not re-check it.
        webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); // 启用或禁用 WebView 访问文件数据
        webSettings.setAppCacheEnabled(true);
        // Exposes CommonWebBridge to page scripts under the name "share"; this relies on
        // JavaScript being enabled above.
        webView.addJavascriptInterface(new CommonWebBridge(this), "share");
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(new CommonWebDownloadListener(this));
        webView.setWebViewClient(new CommonWebLoadStateClient(this));
        boolean isConnected = CommonUtility.isNetworkAvailable(this);
        if (isConnected) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // Offline, cached copies are used even when stale, and the network is tried only when
            // no cached copy exists.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    // 加载页面
    private void loadPage() {
        webView.loadUrl(resolvedUrl);
    }

    /**
     * 开始分享
     */
    private void startShare() {
        // Each tap starts its own thread, so the image download and file write stay off the UI
        // thread; two quick taps start two threads.
        Thread thread = new Thread(new SavePictureRunnable(this));
        thread.start();
    }

    /**
     * 分享时的保存图片把网络图片保存到本地
     *
     * @param picPath
     * @throws IOException
     */
    protected void savePicture(String picPath) throws IOException {
        // Saves into savePic/ under the app download path, named by the last path segment of the
        // image URL. When that file already exists it reports 200 at once without downloading.
        // Otherwise it tries the memory cache, then the network, and reports 100 when neither
        // yields a bitmap. IOException from creating or writing the file goes to the caller.
        String dir = CommonUtility.getAppDownPath(this) + "savePic/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        savedPicPath = dir + getFileName(picPath);
        File savePicFile = new File(savedPicPath);
        if (savePicFile.exists()) {
            handler.sendEmptyMessage(200);
        } else {
            Bitmap bitmap = ImageUtils.with(this).getCache(picPath);
            if (null == bitmap) {
                bitmap = ImageUtils.downloadNetworkBitmap(picPath);
            }
            if (null != bitmap) {
                savePicFile.createNewFile();
                FileOutputStream out = new FileOutputStream(savePicFile);
                // Quality 100 has no effect for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                handler.sendEmptyMessage(200);
            } else {
                handler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * 获取图片文件名字
     *
     * @param imageUrl
     * @return
     */
    public String getFileName(String imageUrl) {
        // Null, empty and the text "null" (any case) give an empty name.
        if (imageUrl == null || imageUrl.equals("") || "null".equalsIgnoreCase(imageUrl)) {
            return "";
        } else {
            return imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.sub_option_iv:// 分享按钮
                startShare();
                break;
            case R.id.web_net_null_rl: // 空界面点击刷新
                loadPage();
                break;
        }
        // The base class still sees every click after the cases above.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_detail_web);
        initView();
        initWebSettings();
        loadPage();
    }

    // 点击返回键查看是否还有历史记录
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // With history, back goes to the previous page and returns false without calling super, so
        // the activity stays open. Otherwise default handling applies, which for back finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
