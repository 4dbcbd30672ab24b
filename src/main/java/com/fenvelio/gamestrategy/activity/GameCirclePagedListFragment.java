package com.fenvelio.gamestrategy.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * A list tab of the game circle screens loaded 40 a page with load-more (the posts, the players):
 * the first page replaces the list, a full page lets scrolling to the end load the next, and the
 * empty list shows the list-null or no-network view, a tap on which loads the first page again.
 */
abstract class GameCirclePagedListFragment<T> extends BaseFrament implements AbsListView.OnScrollListener {

	View rootView;
	ListView listView;
	RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	BaseAdapter adapter;

	/** The rows shown; null until the first load. */
	List<T> dataList;
	int page = 1;
	boolean canLoadMore;

	public abstract void loadData();

	/** The adapter for a first page's rows. */
	abstract BaseAdapter newAdapter(List<T> rows);

	/** Makes the list view once; the tab's own set-up goes after it. */
	final void createListView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
		listView = (ListView) rootView.findViewById(R.id.common_list_view);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
		netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
	}

	/**
	 * Shows a page's answer; rows are the page's rows when the answer has them.
	 */
	final void showPage(boolean success, Data<?> data, List<T> rows) {
		if (success) {
			if (200 == data.getHead().getSt()) {
				if (dataList == null || page == 1 || adapter == null) {
					dataList = rows;
					adapter = newAdapter(dataList);
					listView.setAdapter(adapter);
				} else if (rows != null) {
					dataList.addAll(rows);
					adapter.notifyDataSetChanged();
				}
				// a full page of 40 may have one after it
				if (rows != null && rows.size() >= 40) {
					canLoadMore = true;
					page++;
				} else {
					canLoadMore = false;
					page = 1;
				}
			} else {
				if (901 == data.getHead().getSt()) {
					PreferenceUtils.setStringValue(SessionHolder.sessionKey, "");
					PreferenceUtils.setBooleanValue("hasLogin", false);
				}
				CommonUtility.showToast(getActivity(), data.getHead().getMsg());
			}
		}
		updateEmptyView();
	}

	void updateEmptyView() {
		if (CommonUtility.isNetworkAvailable(getActivity())) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		listView.setEmptyView(netNullLayout);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount && canLoadMore && adapter != null
				&& adapter.getCount() > 0) {
			canLoadMore = false;
			loadData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			page = 1;
			loadData();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
