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
import com.fenvelio.gamestrategy.adapter.PictureListAdapter;
import com.fenvelio.gamestrategy.bean.square.ParentPicture;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.List;

/**
 * Fun picture albums of one type, 6 a page with load-more; an album opens its pictures.
 */
public class PictureListTypeActivity extends BaseFrament implements AbsListView.OnScrollListener {

	private View rootView;
	private ListView listView;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private PictureListAdapter adapter;

	/** The albums of the last page loaded. */
	List<ParentPicture> pictures;
	boolean hasMore;
	int page = 1;
	private boolean loading;
	private String type;

	public static PictureListTypeActivity newInstance(String type) {
		PictureListTypeActivity fragment = new PictureListTypeActivity();
		Bundle args = new Bundle();
		args.putString("type", type == null ? "" : type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			type = getArguments() == null ? "" : getArguments().getString("type");
			rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
			listView = (ListView) rootView.findViewById(R.id.common_list_view);
			listView.setOnScrollListener(this);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
			netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
			netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			netNullLayout.setOnClickListener(this);
			loadData(false);
		}
		return rootView;
	}

	private void loadData(boolean append) {
		loading = true;
		if (!append) {
			page = 1;
		}
		AsyncUtils.execute(new PictureListTypeRequestTask(this, getActivity(), append ? null : loadingLayout, false, type, page, append),
				new Void[0]);
	}

	final void updateList(boolean append) {
		if (getActivity() == null) {
			return;
		}
		if (append && adapter != null) {
			adapter.appendPictures(pictures);
		} else {
			adapter = new PictureListAdapter(getActivity(), pictures);
			listView.setAdapter(adapter);
		}
	}

	final void finishLoading() {
		loading = false;
		if (getActivity() == null) {
			return;
		}
		if (CommonUtility.isNetworkAvailable(getActivity())) {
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
		if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && !loading && adapter != null
				&& adapter.getCount() > 0) {
			hasMore = false;
			loadData(true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			loadData(false);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
