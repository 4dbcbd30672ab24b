/*
 * Floating window that shows one URL in a WebView with a title bar, a close button and a
 * network-error area. The constructor finds the views, configures the WebView and then loads the
 * page, so the settings and clients are in place before loading. Tapping the error area loads the
 * same URL again.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.MessageWindowManager;

public class FloatCommonWebView extends BaseLinearLayout implements View.OnClickListener {

	Context viewContext;
	private String url;
	private String title;
	private String appId;
	RelativeLayout loadingLayout;
	RelativeLayout netErrorLayout;
	ImageView netErrorIcon;
	TextView netErrorText;
	private WebView webView;
	private WebSettings webSettings;
	private TextView titleView;
	private ImageView closeButton;
	private Handler handler = new Handler();

	public FloatCommonWebView(Context context, String url, String title, String appId) {
		super(context);
		viewContext = context;
		this.url = url;
		this.title = title;
		this.appId = appId;
		LayoutInflater.from(context).inflate(R.layout.float_common_web, this);
		initViews();
		initWebSettings();
		loadUrl();
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		webView = (WebView) this.findViewById(R.id.common_web_view);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setOnClickListener(this);
		loadingLayout = (RelativeLayout)this.findViewById(R.id.loading_progress_rl);
		titleView.setText(title);
		
		closeButton = (ImageView)this.findViewById(R.id.close_iv);
		closeButton.setOnClickListener(this);
		
		netErrorLayout = (RelativeLayout)this.findViewById(R.id.net_null_rl);
		netErrorIcon = (ImageView)this.findViewById(R.id.net_null_iv);
		netErrorText = (TextView)this.findViewById(R.id.net_null_tv);
		netErrorLayout.setOnClickListener(this);
	}

	/**
	 * JavaScript, plugins, script-opened windows, file access and the app cache are all enabled.
	 * Page, download and chrome events go to the helper clients, and each is given this view.
	 */
	private void initWebSettings() {
		webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 设置与Js交互的权限
		webSettings.setJavaScriptEnabled(true);
		// 设置字符编码
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webView.setWebViewClient(new PageLoadClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setDownloadListener(new FileDownloadListener(this));
		webView.setWebViewClient(new CommonWebPageClient(this));
		// Cache mode is picked once here, from connectivity at construction. Offline, the WebView
		// reads only cached pages, so a page that was never cached cannot load.
		if (CommonUtility.isNetworkAvailable(viewContext)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY); // 无网络时只读缓存
		}
	}

	/**
	 * Shared by the constructor and the error-area retry; it loads the url fixed at construction.
	 */
	private void loadUrl() {
		webView.loadUrl(url);
	}
	
	/**
	 * The title tap and the close button both remove this window through MessageWindowManager,
	 * differing only in the boolean flag. Only close then opens the small guide window for appId.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	        case R.id.close_iv:
	        	MessageWindowManager.removeBigWindow(viewContext, 4, false, false);
	        	GuideWindowManager.createSmallWindow(viewContext, appId);
	        	break;
	        case R.id.title_tv:
	        	MessageWindowManager.removeBigWindow(viewContext, 4, true, false);
				break;
			case R.id.net_null_rl:
				loadUrl();
				break;
		}
	}
}
