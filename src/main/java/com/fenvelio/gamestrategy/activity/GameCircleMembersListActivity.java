package com.fenvelio.gamestrategy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fenvelio.gamestrategy.adapter.GameCircleMembersListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GroupPostRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleActivityInfo;
import com.fenvelio.gamestrategy.task.GroupPostReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;

import java.util.List;

/**
 * The posts of a game circle (成员 tab), 40 a page with load-more; a post opens its detail. The
 * list loads when its view is first made; the host may load it again through loadData.
 */
public class GameCircleMembersListActivity extends GameCirclePagedListFragment<SimpleActivityInfo> implements
		AdapterView.OnItemClickListener {

	/** A post changed in its detail screen; the circle screens reload when they see it. */
	public static boolean dataChanged;
	/** A circle was hidden or shown again; the circle list reloads when it sees it. */
	public static boolean needRefresh;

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
			createListView(inflater, container);
			listView.setOnItemClickListener(this);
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
				showPage(success, data, success && data.getBody() != null ? data.getBody().getLists() : null);
			}
		}, new Void[0]);
	}

	@Override
	BaseAdapter newAdapter(List<SimpleActivityInfo> rows) {
		return new GameCircleMembersListAdapter(rows, getActivity());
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
}
