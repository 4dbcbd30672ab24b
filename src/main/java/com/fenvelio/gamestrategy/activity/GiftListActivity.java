package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.fenvelio.gamestrategy.adapter.GiftMianAdapter;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.List;

/**
 * Gift packs: all games' packs, 40 a page with load-more (the home gift screen), or one game's
 * packs (a detail tab, loaded by the host through loadData).
 */
public class GiftListActivity extends BaseFrament implements AbsListView.OnScrollListener {

	private View rootView;
	private ListView listView;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private GiftMianAdapter adapter;

	/** The packs shown; null until the first load. */
	List<Pack> dataList;
	boolean canLoadMore;
	int page = 1;
	private boolean allGames;
	private String gameId = "-1";

	public static GiftListActivity newInstance(boolean allGames) {
		GiftListActivity fragment = new GiftListActivity();
		Bundle args = new Bundle();
		args.putBoolean("allGames", allGames);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			allGames = getArguments() != null && getArguments().getBoolean("allGames");
			rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
			listView = (ListView) rootView.findViewById(R.id.common_list_view);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
			netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
			netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			netNullLayout.setOnClickListener(this);
			if (allGames) {
				listView.setOnScrollListener(this);
				loadData(getActivity(), "-1", false);
			}
		}
		return rootView;
	}

	/**
	 * Loads the packs of gameId ("-1" for all games); append asks for the next page.
	 */
	public void loadData(Context context, String gameId, boolean append) {
		this.gameId = gameId;
		if (!append) {
			page = 1;
		}
		AsyncUtils.execute(new GiftListTask(this, context, append ? null : loadingLayout, false, gameId, page, append),
				new Void[0]);
	}

	final void showPacks(List<Pack> packs, boolean append) {
		if (getActivity() == null) {
			return;
		}
		if (append && adapter != null) {
			// the adapter holds dataList itself
			adapter.appendPacks(packs);
		} else {
			dataList = packs;
			adapter = new GiftMianAdapter(getActivity(), this, dataList, false, loadingLayout, getString(R.string.gift), null);
			listView.setAdapter(adapter);
		}
	}

	final void onLoadComplete() {
		if (getActivity() == null) {
			return;
		}
		if (CommonUtility.isNetworkAvailable(getActivity())) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.gift_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
		}
		listView.setEmptyView(netNullLayout);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount && canLoadMore && adapter != null
				&& adapter.getCount() > 0) {
			canLoadMore = false;
			loadData(getActivity(), gameId, true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 200: the detail screen claimed or washed a pack, so the statuses changed
		if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
			loadData(getActivity(), gameId, false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			loadData(getActivity(), gameId, false);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
