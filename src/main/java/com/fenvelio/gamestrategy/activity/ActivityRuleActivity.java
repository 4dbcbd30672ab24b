package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.util.CommonUtility;

/**
 * Shows an activity's rule page ("url" extra) under its title ("title" extra); a page that fails
 * to load shows the error view, and tapping it loads again.
 */
public class ActivityRuleActivity extends BaseActivity {

	private WebView webView;
	private TextView titleText;
	View loadingView;
	RelativeLayout errorLayout;
	ImageView errorIcon;
	TextView errorText;
	private RuleWebViewClient webViewClient;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		url = getIntent().getStringExtra("url");
		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText(getIntent().getStringExtra("title"));
		titleText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleText);
		loadingView = findViewById(R.id.loading_progress_rl);
		errorLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		errorIcon = (ImageView) findViewById(R.id.net_null_iv);
		errorText = (TextView) findViewById(R.id.net_null_tv);
		errorLayout.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.rule_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webViewClient = new RuleWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		load();
	}

	private void load() {
		webViewClient.loadFailed = false;
		errorLayout.setVisibility(View.GONE);
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.net_null_rl:
			load();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return goBackInWebView(webView, keyCode) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
