package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.fenvelio.gamestrategy.adapter.GameCirclePersonListAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.GamePlayerListRespBody;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.task.GamePlayerListReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;

import java.util.List;

/**
 * The players of one game (附近的人 tab), 40 a page with load-more; the host starts the load
 * through loadData. A player opens their page.
 */
public class GameCirclePersonListActivity extends GameCirclePagedListFragment<SimpleUser> implements
		AdapterView.OnItemClickListener {

	/** Both sexes. */
	private static final int SEX_ALL = -1;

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
			createListView(inflater, container);
			listView.setOnItemClickListener(this);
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
				showPage(success, data, success && data.getBody() != null ? data.getBody().getUserInfos() : null);
			}
		}, new Void[0]);
	}

	@Override
	BaseAdapter newAdapter(List<SimpleUser> rows) {
		return new GameCirclePersonListAdapter(rows, getActivity(), false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		intent.putExtra("SIMPLE_USER", dataList.get(position));
		startActivity(intent);
	}
}
