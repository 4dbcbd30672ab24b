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
import com.fenvelio.gamestrategy.adapter.ColumnAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.GuideBoard;
import com.fenvelio.gamestrategy.bean.GuidePageRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GameColumnRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * 攻略 tab of a game: the game's guide boards; a board opens its guide list. The host starts the
 * load through loadData.
 */
public class GameGuideListActivity extends BaseFrament {

	private View rootView;
	private ListView listView;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;

	/** The boards shown; null until the first load. */
	List<GuideBoard> dataList;
	private String gameId, appName, pkgName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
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

	public void loadData(String gameId, String appName, String pkgName) {
		this.gameId = gameId;
		this.appName = appName;
		this.pkgName = pkgName;
		AsyncUtils.execute(new GameColumnRequestTask(getActivity(), loadingLayout, false, gameId, true) {
			@Override
			public void handleResponse(boolean success, Data<GuidePageRespBody> data, String jsonString) {
				super.handleResponse(success, data, jsonString);
				if (getActivity() == null) {
					return;
				}
				if (success) {
					if (200 == data.getHead().getSt()) {
						dataList = data.getBody() == null ? null : data.getBody().getBoards();
						listView.setAdapter(new ColumnAdapter(getActivity(), dataList,
								GameGuideListActivity.this.pkgName, GameGuideListActivity.this.gameId, false,
								GameGuideListActivity.this.appName));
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			loadData(gameId, appName, pkgName);
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
