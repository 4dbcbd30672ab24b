/*
 * Shows a help web page inside a floating window. The constructor runs initViews, then
 * initWebView, then loadHelpPage, so the settings and clients are on the WebView before the first
 * load. The cache mode is fixed once at construction from network availability. Tapping the
 * no-network placeholder retries the load, and the close icon or the title dismiss the large
 * window.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.fenvelio.gamestrategy.util.windowmanger.SetWindowManager;

public class FloatUseHelperView extends BaseLinearLayout implements
		View.OnClickListener {

	private WebView webView;

	private WebSettings webSettings;

	/**
	 * This field and the other placeholder and loading views are package-private, so classes in
	 * this package can reach them directly.
	 */
	ImageView netNullIcon;

	private TextView titleView;

	TextView netNullText;

	RelativeLayout loadingLayout, netNullLayout;

	private String windowArg;

	Context viewContext;

	public FloatUseHelperView(Context context, String windowArg) {
		super(context);
		this.viewContext = context;
		this.windowArg = windowArg;
		LayoutInflater.from(context).inflate(R.layout.float_user_helper, this);
		initViews();
		initWebView();
		loadHelpPage();
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		webView = (WebView) findViewById(R.id.common_web_view);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setOnClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
	}

	/**
	 * Turns on JavaScript, plugins, file access and the app cache, and attaches a chrome client
	 * plus a download listener that holds this view.
	 */
	private void initWebView() {
		webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setDownloadListener(new HelpDownloadListener(this));
		// replaces the client set above
		webView.setWebViewClient(new HelpWebPageClient(this));
		// Online, pages follow normal cache rules. Offline, cached copies are used even if stale,
		// and the network is tried only when nothing is cached. Connectivity is checked only here,
		// so a later change does not switch the mode.
		if (CommonUtility.isNetworkAvailable(viewContext)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}

	/**
	 * Called on construction and again from the placeholder click. Each call starts a fresh load
	 * of the same page.
	 */
	private void loadHelpPage() {
		webView.loadUrl("http://m.guide.example/html/explain.html");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_iv:
			// Passes 4 with false and then restores the small window with windowArg. The title
			// case passes true and restores nothing.
			SetWindowManager.removeBigWindow(viewContext, 4, false, false);
			GuideWindowManager.createSmallWindow(viewContext, windowArg);
			break;
		case R.id.title_tv:
			SetWindowManager.removeBigWindow(viewContext, 4, true, false);
			break;
		case R.id.net_null_rl:
			loadHelpPage();
			break;
		default:
			break;
		}
	}

}
