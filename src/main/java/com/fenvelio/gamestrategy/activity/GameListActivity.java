package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameAdapter;
import com.fenvelio.gamestrategy.adapter.GuideListAdapter;
import com.fenvelio.gamestrategy.bean.Guide;
import com.fenvelio.gamestrategy.bean.InstalledPkgs;
import com.fenvelio.gamestrategy.task.RankingAndHotRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of games: the new-game recommendations (guides) or the ranking list (games), by
 * listType.
 */
public class GameListActivity extends BaseFrament {

	private View rootView;
	private ListView listView;
	private RelativeLayout loadingLayout;
	private RelativeLayout netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;

	/** Request type sent in the body. */
	String type;
	/** RankingAndHotRequestTask.NEWGUIDE_TYPE or RANKING_TYPE. */
	String listType;
	/** The guides or the games of the last response. */
	List<?> items;
	String downOpenType;

	public static GameListActivity newInstance(String type, String listType, boolean loadOnCreate) {
		GameListActivity fragment = new GameListActivity();
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("listType", listType);
		args.putBoolean("loadOnCreate", loadOnCreate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			Bundle args = getArguments();
			type = args == null ? "" : args.getString("type");
			listType = args == null ? RankingAndHotRequestTask.RANKING_TYPE : args.getString("listType");
			rootView = inflater.inflate(R.layout.common_only_list_view, container, false);
			listView = (ListView) rootView.findViewById(R.id.common_list_view);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
			netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
			netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			netNullLayout.setOnClickListener(this);
			if (args != null && args.getBoolean("loadOnCreate")) {
				loadData();
			}
		}
		return rootView;
	}

	public void loadData() {
		AsyncUtils.execute(new GameListRequestTask(this, getActivity(), loadingLayout, false, type, listType), new Void[0]);
	}

	@SuppressWarnings("unchecked")
	final void showList() {
		if (getActivity() == null) {
			return;
		}
		if (RankingAndHotRequestTask.NEWGUIDE_TYPE.equals(listType)) {
			listView.setAdapter(new GuideListAdapter(this, null, getActivity(), (List<Guide>) items, false, "", "", "", ""));
		} else {
			boolean ranking = RankingAndHotRequestTask.RANKING_TYPE.equals(listType);
			listView.setAdapter(new GameAdapter(getActivity(), (ArrayList<InstalledPkgs>) items, ranking ? 5 : 1, ranking, listView, listType));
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			loadData();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
