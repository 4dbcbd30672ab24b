/*
 * Web page for a game, loaded from the htmlFileUrl extra with the device id appended as the m
 * query parameter. initViews configures the WebView first: DOM storage, app cache, a JavaScript
 * bridge named wankeInterface, and a cache mode that depends on connectivity. loadUrl then
 * installs the page clients and loads the page. When gid equals the game_id resource and
 * is_our_game is "Y", the back button, the back key and the static resumed flag behave
 * differently. A logout notification rewinds the page history.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PackageUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.VersionUpdateUtil;
import com.fenvelio.gamestrategy.util.WankeJsObject;

@SuppressLint("JavascriptInterface")
public class OurGameActivity extends BaseActivity implements View.OnClickListener, INotify
{
    
    private WebView webView;
    
    private WebSettings webSettings;
    
    RelativeLayout loadingLayout;
    
    private String url;
    
    private String appName;
    
    private TextView titleText;
    
    /** 标题栏右侧图标，点击进入编辑用户信息 */
    private ImageView subOptionIcon;
    
    /** 无网络提示布局 */
    RelativeLayout netNullLayout;
    
    /** 标题栏返回按钮布局 */
    private LinearLayout backLayout;
    
    /** 标题栏返回箭头 */
    private ImageView backArrow;
    
    /**
     * Static flag other classes can read; onResume sets it only on the own-game page, and any
     * instance's onStop clears it.
     */
    public static boolean isOurGameResumed;
    
    /** 横/竖屏标识 0:横屏 其他:竖屏 */
    private String screen;
    
    private String gid;
    
    
    ImageView netNullIcon;
    
    TextView netNullText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.our_game);
        
        gid = getIntent().getStringExtra("gid");
        
        appName = getIntent().getStringExtra("appName");
        
        NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGOUT", this);
        
        initViews();
        loadUrl();
        
    }
    
    /**
     * Appends m=<device id> with "&" when the URL already has a query, otherwise with "?"; for
     * example a.html?x=1 becomes a.html?x=1&m=<id>. Without the extra, url keeps its earlier
     * value, so the no-network retry reloads the previous address.
     */
    private void loadUrl()
    {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(new DownloadStartListener(this));
        // A WebView holds one client, so this replaces the OurGameUrlOverrideClient set in
        // initViews; it is set again on every retry.
        webView.setWebViewClient(new OurGameWebViewClient(this));
        String tmpUrl = getIntent().getStringExtra("htmlFileUrl");
        if (!TextUtils.isEmpty(tmpUrl))
        {
            if(tmpUrl.contains("?"))
                this.url = tmpUrl + "&m=" + PreferenceUtils.getDeviceId(this);
            else
                this.url = tmpUrl + "?m=" + PreferenceUtils.getDeviceId(this);
        }
        
        webView.loadUrl(url);
    }
    
    @SuppressWarnings("deprecation")
    private void initViews()
    {
        screen = getIntent().getStringExtra("screen");
        webView = (WebView) findViewById(R.id.my_webview);
        webSettings = webView.getSettings();
        
        webSettings.setDomStorageEnabled(true);
        
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);// 设置缓冲大小为8M

        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();

        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WankeJsObject(this), "wankeInterface");
        // Offline, cached pages are used even when stale; online, the default policy applies. This
        // overrides the LOAD_DEFAULT set a few lines above.
        if (CommonUtility.isNetworkAvailable(this))
        {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        else
        {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.setWebViewClient(new OurGameUrlOverrideClient(this));
        
        subOptionIcon = (ImageView) findViewById(R.id.sub_option_iv);
        
        if ("Y".equals(getString(R.string.has_account)))
        {
            subOptionIcon.setVisibility(View.GONE);
        }
        else
        {
            subOptionIcon.setVisibility(View.VISIBLE);
        }
        subOptionIcon.setBackgroundResource(R.drawable.main_title_friend_info_selector);
        subOptionIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_left_tv);
        titleText.setText(appName);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        netNullLayout = (RelativeLayout) findViewById(R.id.web_net_null_rl);
        netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
        netNullText = (TextView) findViewById(R.id.net_null_tv);
        netNullLayout.setOnClickListener(this);
        
        // Own-game pages get their back handling from PackageUtils and may open the update dialog
        // when the update type is "1" or "2" and is_detail is "Y"; other pages simply finish on
        // back.
        if (getString(R.string.game_id).equals(gid) && "Y".equals(getString(R.string.is_our_game)))
        {
            PackageUtils.backImage(this, backLayout, backArrow, this);

            if (GlobalApplication.updateInfo != null
                    && ("1".equals(GlobalApplication.updateInfo.getUpdatetype()) || "2".equals(GlobalApplication.updateInfo.getUpdatetype())))
            {
                if ("Y".equals(getString(R.string.is_detail)))
                {
                    VersionUpdateUtil.getInstance(this).openUpdateDialog(this);
                }
            }
            
        }
        else
        {
            backLayout.setOnClickListener(this);
        }
        
    }
    
    /**
     * On logout, steps back until there is no more history, leaving the WebView on its first page
     * without reloading it.
     */
    @Override
    public void notify(String action, Object data)
    {
        if ("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGOUT".equals(action))
        {
            while (webView.canGoBack())
            {
                webView.goBack();
            }
        }
        
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_layout:
                finish();
                break;
            case R.id.web_net_null_rl:
                loadUrl();
                break;
            case R.id.sub_option_iv:
                startActivity(new Intent(this, EditUserInfoActivity.class));
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // Only the reference is dropped; the unregister below matches the register in onCreate.
        if (webView != null)
        {
            webView = null;
        }
        /** 取消注册通知接口 */
        NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.NOTIFY_LOGOUT", this);
        super.onDestroy();
    }
    
    /**
     * Back walks the web history first, and returning false there keeps the activity. With no
     * history, an own-game page whose isShowDownBtn preference is false returns
     * PackageUtils.isQuitApp's result; every other case uses default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (webView.canGoBack())
            {
                webView.goBack();
                return false;
            }
            else
                
                if (getString(R.string.game_id).equals(gid) && "Y".equals(getString(R.string.is_our_game))
                        && !PreferenceUtils.getBooleanValue("isShowDownBtn", false))
                {
                    return PackageUtils.isQuitApp(this, true, true);
                }
            
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume()
    {
        // "0" forces landscape, and any other value or none forces portrait; the orientation is
        // set only when it differs from the current request.
        if ("0".equals(screen))
        {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getString(R.string.game_id).equals(gid) && "Y".equals(getString(R.string.is_our_game)))
            isOurGameResumed = true;
        super.onResume();
    }
    
    @Override
    protected void onStop()
    {
        isOurGameResumed = false;
        super.onStop();
    }
    
}
