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
import com.fenvelio.gamestrategy.adapter.GameCirclePersonListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GamePlayerListReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * The players of one game (附近的人 tab), 40 a page with load-more; the host starts the load
 * through loadData.
 */
public class GameCirclePersonListActivity extends BaseFrament implements AbsListView.OnScrollListener {

	/** Both sexes. */
	private static final int SEX_ALL = -1;

	private View rootView;
	private ListView listView;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private GameCirclePersonListAdapter adapter;

	/** The players shown; null until the first load. */
	List<SimpleUser> dataList;
	int page = 1;
	boolean canLoadMore;
	private int gameId;

	public static GameCirclePersonListActivity newInstance(int gameId) {
		GameCirclePersonListActivity fragment = new GameCirclePersonListActivity();
		Bundle args = new Bundle();
		args.putInt("gid", gameId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			gameId = getArguments() == null ? 0 : getArguments().getInt("gid");
			rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
			listView = (ListView) rootView.findViewById(R.id.common_list_view);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
			netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
			netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			netNullLayout.setOnClickListener(this);
		}
		return rootView;
	}

	public void loadData() {
		AsyncUtils.execute(new GamePlayerListReqTask(getActivity(), page == 1 ? loadingLayout : null, false, gameId, SEX_ALL, page) {
			@Override
			public void handleResponse(boolean success, Data<GamePlayerListRespBody> data, String jsonString) {
				super.handleResponse(success, data, jsonString);
				if (getActivity() == null) {
					return;
				}
				if (success) {
					if (200 == data.getHead().getSt()) {
						List<SimpleUser> users = data.getBody() == null ? null : data.getBody().getUserInfos();
						if (dataList == null || page == 1 || adapter == null) {
							dataList = users;
							adapter = new GameCirclePersonListAdapter(dataList, getActivity(), false);
							listView.setAdapter(adapter);
						} else if (users != null) {
							dataList.addAll(users);
							adapter.notifyDataSetChanged();
						}
						// a full page of 40 may have one after it
						if (users != null && users.size() >= 40) {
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
		}, new Void[0]);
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
