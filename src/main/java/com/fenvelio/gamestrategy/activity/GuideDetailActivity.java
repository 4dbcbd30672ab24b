package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Body;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.LikeGameRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * A guide (or any page, "url" extra) under its title; a guide ("guideid" extra) can be liked once.
 * On leaving, the caller gets RESULT_OK with "mPosition" and the new "likes".
 */
public class GuideDetailActivity extends BaseActivity {

	private WebView webView;
	private TextView titleText, likeText;
	private View loadingView;
	private String url, gid, guideId, appName, title;
	private int likes, position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_detail_page);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		gid = intent.getStringExtra("gid");
		guideId = intent.getStringExtra("guideid");
		appName = intent.getStringExtra("appName");
		likes = intent.getIntExtra("likes", 0);
		position = intent.getIntExtra("mPosition", 0);

		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText(title);
		titleText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleText);
		likeText = (TextView) findViewById(R.id.guide_like_tv);
		likeText.setOnClickListener(this);
		if (TextUtils.isEmpty(guideId)) {
			likeText.setVisibility(View.GONE);
		} else {
			showLikes();
		}
		loadingView = findViewById(R.id.loading_progress_rl);
		webView = (WebView) findViewById(R.id.guide_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loadingView.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		if (url != null) {
			loadingView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}
	}

	private boolean hasLiked() {
		return !TextUtils.isEmpty(PreferenceUtils.getStringValue("likeGuide" + guideId, ""));
	}

	private void showLikes() {
		likeText.setText((hasLiked() ? getString(R.string.already_good) : "赞") + " " + likes);
	}

	private void like() {
		if (hasLiked()) {
			CommonUtility.showToast(this, getString(R.string.already_good));
			return;
		}
		AsyncUtils.execute(new LikeGameRequestTask(this, null, true, gid, appName, guideId, title, "", "", "", url,
				guideId, LikeGameRequestTask.LIKE_GUIDE) {
			@Override
			public void onPost(boolean success, Data<Body> data, String error) {
				if (success) {
					if (200 == data.getHead().getSt()) {
						PreferenceUtils.setStringValue("likeGuide" + guideId, guideId);
						likes++;
						showLikes();
					} else {
						if (901 == data.getHead().getSt()) {
							PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
							PreferenceUtils.setBooleanValue("hasLogin", false);
						}
						CommonUtility.showToast(GuideDetailActivity.this, data.getHead().getMsg());
					}
				}
			}
		}, new Void[0]);
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("mPosition", position);
		data.putExtra("likes", likes);
		setResult(Activity.RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.guide_like_tv:
			like();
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
