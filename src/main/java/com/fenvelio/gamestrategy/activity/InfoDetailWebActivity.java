package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.evaluation.Evaluation;
import com.fenvelio.gamestrategy.data.FavoriteDao;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

/**
 * 资讯/评测详情: shows the article page with a like count and a favourite toggle. When it
 * closes it returns the like count for the list row it was opened from.
 */
public class InfoDetailWebActivity extends BaseActivity {

	WebView webView;
	TextView titleText;
	LinearLayout titleRightLayout;
	TextView likeText;
	LinearLayout actionLayout;
	private ImageView favIcon;
	RelativeLayout loadingLayout;
	RelativeLayout netNullLayout;
	ImageView netNullIcon;
	TextView netNullText;

	/** Caller's extras: url, title, favTitle, type, id, like, mPosition. */
	String originalUrl;
	String defaultTitle;
	private String favTitle;
	private int type;
	String infoId;
	int likeCount;
	private int position;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_detail_web);
		Intent intent = getIntent();
		originalUrl = intent.getStringExtra("url");
		defaultTitle = intent.getStringExtra("title");
		favTitle = intent.getStringExtra("favTitle");
		if (favTitle == null) {
			favTitle = defaultTitle;
		}
		type = intent.getIntExtra("type", 0);
		infoId = intent.getStringExtra("id");
		likeCount = intent.getIntExtra("like", 0);
		position = intent.getIntExtra("mPosition", 0);

		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText(defaultTitle);
		titleText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleText);
		titleRightLayout = (LinearLayout) findViewById(R.id.title_right_ll);
		likeText = (TextView) findViewById(R.id.like_tv);
		likeText.setText(getString(R.string.good) + likeCount);
		actionLayout = (LinearLayout) findViewById(R.id.fav_ll);
		favIcon = (ImageView) findViewById(R.id.fav_iv);
		updateFavIcon();
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.web_net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.common_web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setCacheMode(CommonUtility.isNetworkAvailable(this) ? WebSettings.LOAD_DEFAULT
				: WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.addJavascriptInterface(new InfoDetailActivityHolder(this), "share");
		webView.setWebViewClient(new InfoDetailUrlClient(this));
		webView.setWebChromeClient(new InfoDetailChromeClient(this));
		webView.setDownloadListener(new InfoDetailDownloadListener(this));
		webView.setWebViewClient(new InfoDetailPageClient(this));
		webView.loadUrl(originalUrl);
	}

	private boolean isFavorite() {
		for (Evaluation evaluation : FavoriteDao.getInstance().getEvaluations()) {
			if (originalUrl != null && originalUrl.equals(evaluation.getContent())) {
				return true;
			}
		}
		return false;
	}

	private void updateFavIcon() {
		favIcon.setImageResource(isFavorite() ? R.drawable.flaot_guide_has_fav : R.drawable.flaot_guide_not_fav);
	}

	private void toggleFavorite() {
		if (isFavorite()) {
			FavoriteDao.getInstance().deleteByUrl(originalUrl);
			CommonUtility.showToast(this, "已取消收藏");
		} else {
			FavoriteDao.getInstance().insertFavorite(infoId, favTitle, "", "", originalUrl, "", "", "" + likeCount,
					"", "", "", "" + type);
			CommonUtility.showToast(this, "收藏成功");
		}
		updateFavIcon();
	}

	private void like() {
		if (PreferenceUtils.getBooleanValue("likeInfo" + infoId, false)) {
			CommonUtility.showToast(this, getString(R.string.already_good));
			return;
		}
		AsyncUtils.execute(new InfoDetailLikeTask(this, this, null, false, "", "", infoId, favTitle, "", "", "",
				originalUrl, infoId, type), new Void[0]);
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("mPosition", position);
		data.putExtra("likes", likeCount);
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.like_tv:
			like();
			break;
		case R.id.fav_ll:
			toggleFavorite();
			break;
		case R.id.web_net_null_rl:
			webView.loadUrl(originalUrl);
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
}
