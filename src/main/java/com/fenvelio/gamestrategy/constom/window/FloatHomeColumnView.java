package com.fenvelio.gamestrategy.constom.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.ColumnAdapter;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.bean.GuideBoard;
import com.fenvelio.gamestrategy.bean.GuidePageRespBody;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Home page of the floating guides: the game's guide boards, each opening its guide list in the
 * floating window. The offline button loads every guide page of the game once in a hidden web view
 * so that the pages are cached for reading without network; pages already loaded before (saved
 * under "loadURl" plus the URL) are skipped, and a second tap while loading cancels.
 */
public class FloatHomeColumnView extends BaseLinearLayout implements View.OnClickListener {

	private static final int MSG_PAGE_FINISHED = 200;
	private static final int MSG_CHECK_DONE = 201;

	Context context;
	GuidePageRespBody guidePage;
	volatile boolean cancelled;
	/** Pages loaded in the current offline run. */
	final AtomicInteger finishedCount = new AtomicInteger();
	/** Becomes positive when an offline run has ended, by finishing or by being cancelled. */
	final AtomicInteger pendingCount = new AtomicInteger(1);
	/** Pages to load in the current offline run, 0 when none is running. */
	final AtomicInteger progressCount = new AtomicInteger();
	Handler handler;

	private String gameId;
	private String pkname;
	private String appName;
	private ListView boardListView;
	private TextView offlineText;
	private WebView offlineWebView;
	private RelativeLayout loadingLayout;
	private RelativeLayout netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;

	@SuppressLint("HandlerLeak")
	public FloatHomeColumnView(Context context, String gameId, String pkname, String appName) {
		super(context);
		this.context = context;
		this.gameId = gameId;
		this.pkname = pkname;
		this.appName = appName;
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				showOfflineProgress();
			}
		};
		LayoutInflater.from(context).inflate(R.layout.float_home_column, this);
		boardListView = (ListView) findViewById(R.id.guide_listview);
		offlineText = (TextView) findViewById(R.id.offline_tv);
		offlineText.setOnClickListener(this);
		offlineWebView = (WebView) findViewById(R.id.common_web_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		loadData(false);
	}

	private void loadData(boolean offline) {
		loadingLayout.setVisibility(View.VISIBLE);
		AsyncUtils.execute(new FloatHomeColumnTask(this, context, loadingLayout, false, gameId, true, offline));
	}

	/**
	 * Shows the boards of the loaded guide page.
	 */
	final void loadOnline() {
		List<GuideBoard> boards = guidePage == null ? null : guidePage.getBoards();
		boardListView.setAdapter(new ColumnAdapter(context, boards == null ? new ArrayList<GuideBoard>() : boards, pkname, gameId, true, appName));
	}

	/**
	 * Starts loading every guide page of the given guide page that has not been loaded before.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	final void loadOfflineData(GuidePageRespBody page) {
		loadOnline();
		ArrayList<String> urls = new ArrayList<String>();
		if (page != null && page.getBoards() != null) {
			for (GuideBoard board : page.getBoards()) {
				if (board == null || board.getGuides() == null) {
					continue;
				}
				for (Guide guide : board.getGuides()) {
					String url = guide.getGuideUrl();
					if (!TextUtils.isEmpty(url) && !urls.contains(url)
							&& TextUtils.isEmpty(PreferenceUtils.getStringValue("loadURl" + url, ""))) {
						urls.add(url);
					}
				}
			}
		}
		if (urls.isEmpty()) {
			offlineText.setText("已离线");
			CommonUtility.showToast(context, "攻略已全部离线");
			return;
		}
		cancelled = false;
		finishedCount.set(0);
		pendingCount.set(0);
		progressCount.set(urls.size());
		WebSettings settings = offlineWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		offlineWebView.setWebViewClient(new FloatHomeColumnWebViewClient(this, urls));
		offlineWebView.setWebChromeClient(new FloatHomeColumnChromeClient(this));
		showOfflineProgress();
		handler.post(new FloatHomeColumnLoadRunnable(this, offlineWebView, urls));
	}

	/**
	 * Loads the URL at the head of the queue; the web view client drops it once it has finished.
	 */
	final void loadNextUrl(WebView webView, ArrayList urlList) {
		if (!cancelled && urlList.size() > 0) {
			webView.loadUrl((String) urlList.get(0));
		}
	}

	private void showOfflineProgress() {
		handler.removeMessages(MSG_CHECK_DONE);
		if (pendingCount.get() > 0) {
			offlineText.setText(cancelled ? "离线下载" : "已离线");
			return;
		}
		offlineText.setText("离线中 " + finishedCount.get() + "/" + progressCount.get());
		// The last page ends the run without a message, so a running download is checked again
		// every second.
		handler.sendEmptyMessageDelayed(MSG_CHECK_DONE, 1000);
	}

	final void finishLoading() {
		loadingLayout.setVisibility(View.GONE);
		if (CommonUtility.isNetworkAvailable(context)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(context.getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(context.getString(R.string.net_not_available));
		}
		boardListView.setEmptyView(netNullLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_tv:
			if (pendingCount.get() == 0 && progressCount.get() > 0) {
				cancelled = true;
				offlineWebView.stopLoading();
				pendingCount.set(1);
				showOfflineProgress();
			} else {
				loadData(true);
			}
			break;
		case R.id.net_null_rl:
			loadData(false);
			break;
		default:
			break;
		}
	}
}
