package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameCircleMembersListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GroupPostRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupPostReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * The posts of a game circle (成员 tab), 40 a page with load-more; a post opens its detail. The
 * list loads when its view is first made; the host may load it again through loadData.
 */
public class GameCircleMembersListActivity extends BaseFrament implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	/** A post changed in its detail screen; the circle screens reload when they see it. */
	public static boolean dataChanged;
	/** A circle was hidden or shown again; the circle list reloads when it sees it. */
	public static boolean needRefresh;

	private View rootView;
	private ListView listView;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private GameCircleMembersListAdapter adapter;

	/** The posts shown; null until the first load. */
	List<SimpleActivityInfo> dataList;
	int page = 1;
	boolean canLoadMore;
	private int circleId;
	private String appName;

	public static GameCircleMembersListActivity newInstance(int circleId, String appName) {
		GameCircleMembersListActivity fragment = new GameCircleMembersListActivity();
		Bundle args = new Bundle();
		args.putInt("GAME_CIRCLE_ID", circleId);
		args.putString("appName", appName);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			if (getArguments() != null) {
				circleId = getArguments().getInt("GAME_CIRCLE_ID");
				appName = getArguments().getString("appName");
			}
			rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
			listView = (ListView) rootView.findViewById(R.id.common_list_view);
			listView.setOnItemClickListener(this);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
			netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
			netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			netNullLayout.setOnClickListener(this);
			// the first tab of the circle screen, which the pager never reports as selected
			loadData();
		}
		return rootView;
	}

	public void loadData() {
		AsyncUtils.execute(new GroupPostReqTask(getActivity(), page == 1 ? loadingLayout : null, false, circleId, page) {
			@Override
			public void handleResponse(boolean success, Data<GroupPostRespBody> data, String jsonString) {
				super.handleResponse(success, data, jsonString);
				if (getActivity() == null) {
					return;
				}
				if (success) {
					if (200 == data.getHead().getSt()) {
						List<SimpleActivityInfo> posts = data.getBody() == null ? null : data.getBody().getLists();
						if (dataList == null || page == 1 || adapter == null) {
							dataList = posts;
							adapter = new GameCircleMembersListAdapter(dataList, getActivity());
							listView.setAdapter(adapter);
						} else if (posts != null) {
							dataList.addAll(posts);
							adapter.notifyDataSetChanged();
						}
						// a full page of 40 may have one after it
						if (posts != null && posts.size() >= 40) {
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - listView.getHeaderViewsCount();
		if (dataList == null || index < 0 || index >= dataList.size()) {
			return;
		}
		Intent intent = new Intent(getActivity(), MembersDetailActivity.class);
		intent.putExtra("MEMBER", dataList.get(index));
		intent.putExtra("GID", circleId);
		intent.putExtra("POSITION", index);
		intent.putExtra("APP_NAME", appName);
		startActivityForResult(intent, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the detail hands back the post with its new like and comment counts
		if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null && dataList != null) {
			int position = data.getIntExtra("POSITION", -1);
			SimpleActivityInfo member = (SimpleActivityInfo) data.getSerializableExtra("MEMBER");
			if (member != null && position >= 0 && position < dataList.size()) {
				dataList.set(position, member);
				adapter.notifyDataSetChanged();
				dataChanged = true;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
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
