package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.VideoListAdapter;
import com.fenvelio.gamestrategy.bean.square.GameVideo;
import com.fenvelio.gamestrategy.task.VideoListRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.List;

/**
 * Video list of one tab.
 * 
 */
public class VideoListTypeActivity extends BaseFrament implements AbsListView.OnScrollListener {
	
	/** Adapter List fragment. */
	public VideoListAdapter	adapter;
	
	/** Video List. */
	public List<GameVideo>	videos;
	
	/** Is it possible list search more. */
	protected boolean		canLoadMore;
	
	/** List for rootview. */
	private View			rootView;
	
	/** Video List. */
	private ListView		listView;
	
	/** Loading layout. */
	private RelativeLayout	loadingLayout;
	
	/** Empty / no-network layout. */
	private RelativeLayout	netNullLayout;
	
	/** Empty / no-network image. */
	private ImageView		netNullImage;
	
	/** Empty / no-network tips. */
	private TextView		netNullText;
	
	/** classification ID. */
	private String			typeId;
	
	/** Keywords search classification ID. */
	private String			keyword;
	
	/** Gets asynchronous task list. */
	private VideoListRequestTask requestTask;
	
	/** Page index of the request. */
	protected int			pageIndex	= 1;
	
	/** Initialize controls. */
	private void initViews(LayoutInflater inflater, ViewGroup container) {
		// Inflated once. onCreateView then reuses rootView when the fragment's view is recreated.
		rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
		listView = (ListView) rootView.findViewById(R.id.common_list_view);
		listView.setOnScrollListener(this);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) rootView.findViewById(R.id.net_null_iv);
		netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
	}
	
	/**
	 * Update View list populated data.
	 * 
	 * @param isLoadMore
	 *            .
	 */
	final void updateList(boolean isLoadMore) {
		// Load-more passes the list to the existing adapter, so an adapter must already exist.
		// Otherwise a new adapter replaces the old one.
		if (isLoadMore) {
			adapter.updateVideos(videos);
		} else {
			adapter = new VideoListAdapter(getActivity(), videos);
			listView.setAdapter(adapter);
		}
	}
	
	/** Empty view updates. */
	protected void updateEmptyView() {
		// Connectivity is checked at call time. Online shows the "no videos" text, offline shows
		// the "no network" text.
		if (CommonUtility.isNetworkAvailable(getActivity())) {
			netNullImage.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.list_video_null));
		} else {
			netNullImage.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		listView.setEmptyView(netNullLayout);
	}
	
	/**
	 * Video list requests.
	 * 
	 * @param typeId
	 *            classification ID.
	 * @param keyword
	 *            .
	 * @param isLoadMore
	 *            Whether this request loads more on pull-up.
	 */
	public void loadVideos(String typeId, String keyword, boolean isLoadMore) {
		// Both values are kept so the retry tap and scroll-to-bottom repeat the same query.
		this.typeId = typeId;
		this.keyword = keyword;
		// pageIndex is sent as it stands. This method never changes it.
		requestTask = new VideoListTypeTask(this, getActivity(), loadingLayout, false,
				typeId, keyword, pageIndex, isLoadMore);
		AsyncUtils.execute(requestTask, new Void[] {});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			// A retry always requests a fresh list, never a load-more.
			loadVideos(typeId, keyword, false);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			// Any exception during inflation is swallowed. rootView then stays null and null is
			// returned.
			if (rootView == null) {
				initViews(inflater, container);
			}
		} catch (Exception e) {
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// Drops the data and the adapter and cancels any pending request when the view goes away,
		// so the tab loads again when it is selected. rootView is kept.
		if (videos != null) {
			videos.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			videos = null;
		}
		adapter = null;
		
		if (requestTask != null) {
			requestTask.cancel(true);
			requestTask = null;
		}
		
		super.onDestroyView();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Fires when the last item is visible. canLoadMore is cleared first so repeated scroll
		// callbacks during one load start no further requests, and this method never sets it back.
		if (((firstVisibleItem + visibleItemCount) == totalItemCount) && canLoadMore
				&& adapter != null && adapter.getCount() > 0) {
			canLoadMore = false;
			loadVideos(typeId, keyword, true);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
