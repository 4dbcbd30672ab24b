package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * 账号绑定页: the binding page given in the "url" extra. The SNS service sends the browser to the
 * portal callback when binding is done; that returns RESULT_OK. Leaving earlier returns
 * RESULT_CANCELED.
 */
public class BindDetailActivity extends BaseActivity {

	/** The portal_callback address that WeiboBingReqTask gives the SNS service. */
	static final String PORTAL_CALLBACK = "http://callback.example";

	private WebView webView;
	private RelativeLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_detail_web);
		TextView title = (TextView) findViewById(R.id.title_left_tv);
		title.setText("账号绑定");
		title.setOnClickListener(this);
		CommonUtility.setBackImg(this, title);
		findViewById(R.id.bottom_option_ll).setVisibility(View.GONE);
		findViewById(R.id.sub_option_iv).setVisibility(View.GONE);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		webView = (WebView) findViewById(R.id.common_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url != null && url.startsWith(PORTAL_CALLBACK)) {
					setResult(RESULT_OK);
					finish();
					return true;
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingLayout.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loadingLayout.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		setResult(RESULT_CANCELED);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_left_tv) {
			finish();
		}
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return goBackInWebView(webView, keyCode) || super.onKeyDown(keyCode, event);
	}
}
