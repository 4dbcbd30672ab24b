/*
 * Shows a paged list of apps for one category under a header image, and keeps each row's download
 * state up to date. loadData runs SpecialAppLoadTask for categoryId and page, and refreshList
 * either builds a new GameAdapter over installedPkgs or appends them to the existing one.
 * Scrolling to the bottom requests the next page once per hasMore reset. The activity registers
 * itself as the static download listener, and each download or install event becomes a numeric
 * flag on the matching list entry.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameAdapter;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.bean.Pkgs;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.download.DownChangeListener;
import com.fenvelio.gamestrategy.service.DownChangeReceiver;
import com.fenvelio.gamestrategy.task.MessageAckTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.BDebug;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.ImageUtils;
import com.fenvelio.gamestrategy.util.MobileDeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialAppListActivity extends BaseActivity implements AbsListView.OnScrollListener, DownChangeListener {
	private ListView listView;
	private TextView titleLeftText;
	private RelativeLayout titleBar;
	private RelativeLayout loadingLayout;
	private String categoryId;
	private String title;
	/**
	 * Cleared by onScroll before each append load so repeated scroll events fire only one request
	 * until it is set true again.
	 */
	boolean hasMore = true;
	/**
	 * Passed unchanged to SpecialAppLoadTask; this class only reads it.
	 */
	int page = 1;
	/**
	 * Batch handed to the adapter by refreshList, also scanned by updateFlag.
	 */
	ArrayList<InstalledPkgs> installedPkgs;
	private GameAdapter gameAdapter;
	private RelativeLayout netNullLayout;
	private ImageView netNullImage;
	private TextView netNullText;
	String headerImageUrl;
	private ImageView headerImage;
	private String msgId;
	String adapterTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		// Static registration, undone in onDestroy only if it still points to this instance.
		DownChangeReceiver.downListener = this;
		initViews();
		loadData(false);
	}

	private void loadData(boolean isAppend) {
		// isAppend travels through the task to refreshList.
		AsyncUtils.execute(new SpecialAppLoadTask(this, this, loadingLayout, false, categoryId, page, isAppend), new Void[0]);
	}

	private void initViews() {
		title = getIntent().getStringExtra("title");
		categoryId = getIntent().getStringExtra("categoryId");
		msgId = getIntent().getStringExtra("msgId");
		if (!TextUtils.isEmpty(msgId)) {
			AsyncUtils.execute(new MessageAckTask(this, null, false, msgId, "2"), new Void[0]);
		}
		listView = (ListView) findViewById(R.id.common_list_view);
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(title);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		CommonUtility.setBackImg(this, titleLeftText);
		// 网络空,游戏空title
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);

		// header
		View headerView = getLayoutInflater().inflate(R.layout.image_only_header, null);
		headerImage = (ImageView) headerView.findViewById(R.id.special_im);
		listView.addHeaderView(headerView);
		int screenWidth = MobileDeviceUtil.getInstance(this).getScreenWidth();
		// Height is width / 12 * 5 with integer division first: 1080 gives 90 * 5 = 450.
		RelativeLayout.LayoutParams headImageParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 12 * 5);
		headerImage.setLayoutParams(headImageParams);
	}

	final void refreshList(boolean isAppend) {
		if (isAppend) {
			// Appending needs an adapter built by an earlier non-append refresh.
			gameAdapter.appendPkgs(installedPkgs);
		} else {
			gameAdapter = new GameAdapter(this, installedPkgs, 2, false, listView, adapterTag);
			listView.setAdapter(gameAdapter);
			listView.setOnScrollListener(this);
		}
		// The header image is reloaded on every refresh, including appends.
		ImageUtils.with(this).loadImage(headerImageUrl, headerImage, R.drawable.big_long_pic_default, 0.0F);
	}

	protected void updateNetState() {
		// 没网或者没数据都指向无网络
		if (CommonUtility.isNetworkAvailable(this)) {
			// 没数据
			netNullImage.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			// 没网络
			netNullImage.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
			netNullLayout.setOnClickListener(this);
		}
		// An empty list shows the net-null layout; clicking it reloads with isAppend false.
		listView.setEmptyView(netNullLayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			// Key 3 is also removed on the back key in onKeyDown.
			GlobalApplication.idMap.remove(Integer.valueOf(3));
			finish();
			break;
		case R.id.net_null_rl:
			loadData(false);
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last item is visible, e.g. 10 + 5 == 15; the count includes the header,
		// and an empty adapter never triggers paging.
		if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && gameAdapter != null && gameAdapter.getCount() > 0) {
			hasMore = false;
			loadData(true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		BDebug.d("sss", "in");
	}

	@Override
	public void onDownStart(String pkg) {
	}

	@Override
	public void onDownPause(String pkg) {
	}

	@Override
	public void onDownSuccess(String pkg) {
		// Flags used by these callbacks: 0 deleted, 1 waiting, 2 created, 3 downloaded, 4
		// installed, 7 failed.
		updateFlag(pkg, 3);
	}

	@Override
	public void onDownProcessing(String pkg, long soFarBytes, long totalBytes, long speed) {
	}

	public void updateFlag(String pkg, int flag) {
		// The list is walked only while the adapter and installedPkgs exist (onDestroy clears the list).
		if (gameAdapter != null && installedPkgs != null) {
			// Only the first entry whose package list contains pkg is updated; the adapter is
			// notified even when nothing matched.
			for (int i = 0; i < installedPkgs.size(); i++) {
				List<Pkgs> pkgs = installedPkgs.get(i).getPkgs();
				boolean isFound = false;
				if (pkgs != null && pkgs.size() > 0) {
					for (int j = 0; j < pkgs.size(); j++) {
						if (pkg.equals(pkgs.get(j).getPkg())) {
							installedPkgs.get(i).setFlag(flag);
							isFound = true;
							break;
						}
					}
				}
				if (isFound)
					break;
			}
			gameAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDownDelete(String pkg) {
		updateFlag(pkg, 0);
	}

	@Override
	public void onDownConnect(String pkg) {
	}

	@Override
	public void onDownWait(String pkg) {
		updateFlag(pkg, 1);
	}

	@Override
	public void onDownFailed(String pkg) {
		updateFlag(pkg, 7);
	}

	@Override
	public void onInstallSuccess(String pkg) {
		updateFlag(pkg, 4);
	}

	@Override
	public void onDownCreat(String pkg) {
		updateFlag(pkg, 2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GlobalApplication.idMap.remove(Integer.valueOf(3));
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {

		// Only clears the listener if no other screen has replaced it.
		if (DownChangeReceiver.downListener == this) {
			DownChangeReceiver.downListener = null;
		}
		if (installedPkgs != null) {
			installedPkgs.clear();
			installedPkgs = null;
		}
		super.onDestroy();
	}

}
