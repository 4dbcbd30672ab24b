package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameAdapter;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;

/**
 * The games of one category ("categoryId" and "title" extras), 40 a page with load-more.
 */
public class CategoryAppListActivity extends BaseActivity implements AbsListView.OnScrollListener {

	private ListView listView;
	private TextView titleText;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private GameAdapter adapter;
	private String categoryId, title;

	/** The games of the last page loaded. */
	ArrayList<InstalledPkgs> games;
	String downOpenType;
	boolean hasMore;
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		categoryId = getIntent().getStringExtra("categoryId");
		title = getIntent().getStringExtra("title");
		findViewById(R.id.home_title_bar).setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText(title);
		titleText.setOnClickListener(this);
		CommonUtility.setBackImg(this, titleText);
		listView = (ListView) findViewById(R.id.common_list_view);
		listView.setOnScrollListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		loadData(false);
	}

	private void loadData(boolean append) {
		if (!append) {
			page = 1;
		}
		AsyncUtils.execute(new CategoryAppListRequestTask(this, this, append ? null : loadingLayout, false, categoryId, page, append),
				new Void[0]);
	}

	final void updateList(boolean append) {
		if (append && adapter != null) {
			adapter.appendPkgs(games);
		} else {
			adapter = new GameAdapter(this, games, 1, false, listView, title);
			listView.setAdapter(adapter);
			// the adapter takes the scroll events for its images; paging stays here
			listView.setOnScrollListener(this);
		}
	}

	final void onRequestFinished() {
		if (CommonUtility.isNetworkAvailable(this)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		listView.setEmptyView(netNullLayout);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (adapter != null) {
			adapter.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && adapter != null && adapter.getCount() > 0) {
			hasMore = false;
			loadData(true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter != null) {
			adapter.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.net_null_rl:
			loadData(false);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
