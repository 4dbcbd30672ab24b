package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameCircleGridAdapter;
import com.fenvelio.gamestrategy.bean.Data;
import com.fenvelio.gamestrategy.bean.group.UserGroup;
import com.fenvelio.gamestrategy.bean.group.UserGroupRespBody;
import com.fenvelio.gamestrategy.config.SessionHolder;
import com.fenvelio.gamestrategy.task.GroupReqTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * 圈子 tab of the main screen: the user's game circles in a grid; a circle opens its detail
 * (after login), and the hidden circles have their own screen.
 */
public class GameCircleActivity extends BaseFrament implements AdapterView.OnItemClickListener {

	/** showType of the shown circles; the hide screen asks for "0". */
	static final String SHOW_TYPE_SHOWN = "1";

	private View rootView;
	private GridView gridView;
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	List<UserGroup> groups;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.game_circle_main, container, false);
			gridView = (GridView) rootView.findViewById(R.id.game_circle_grid);
			gridView.setOnItemClickListener(this);
			rootView.findViewById(R.id.hide_circle_tv).setOnClickListener(this);
			loadingLayout = (RelativeLayout) rootView.findViewById(R.id.loading_progress_rl);
			netNullLayout = (RelativeLayout) rootView.findViewById(R.id.net_null_rl);
			netNullIcon = (ImageView) rootView.findViewById(R.id.net_null_iv);
			netNullText = (TextView) rootView.findViewById(R.id.net_null_tv);
			netNullLayout.setOnClickListener(this);
			loadGroups(true);
		}
		return rootView;
	}

	void loadGroups(boolean show) {
		AsyncUtils.execute(new GroupReqTask(getActivity(), show ? loadingLayout : null, false, SHOW_TYPE_SHOWN) {
			@Override
			public void handleResponse(boolean success, Data<UserGroupRespBody> data, String jsonString) {
				super.handleResponse(success, data, jsonString);
				if (getActivity() == null) {
					return;
				}
				if (success) {
					if (200 == data.getHead().getSt()) {
						groups = data.getBody() == null ? null : data.getBody().getGroups();
						GameCircleGridAdapter adapter = new GameCircleGridAdapter(groups, getActivity());
						gridView.setAdapter(adapter);
						gridView.setOnScrollListener(adapter);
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
		gridView.setEmptyView(netNullLayout);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		if (PreferenceUtils.getBooleanValue("hasLogin", false)) {
			UserGroup group = groups.get(position);
			intent.setClass(getActivity(), GameCircleDetailActivity.class);
			intent.putExtra("GAME_CIRCLE_ID", Integer.parseInt(group.getGid()));
			intent.putExtra("appName", group.getAppName());
			intent.putExtra("APP_ICON_URL", group.getLogoUrl());
			startActivityForResult(intent, 100);
		} else {
			if ("Y".equals(getString(R.string.has_account))) {
				intent.setClass(getActivity(), OurGameActivity.class);
				intent.putExtra("htmlFileUrl", getString(R.string.game_path));
				intent.putExtra("screen", getString(R.string.screen_type));
				intent.putExtra("gid", getString(R.string.game_id));
				intent.putExtra("appName", getString(R.string.part_app_name));
			} else {
				intent.setClass(getActivity(), SelectLoginActivity.class);
			}
			startActivity(intent);
			CommonUtility.showToast(getActivity(), getString(R.string.login_first));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// the circle detail answers 200 when the members changed
		if (requestCode == 100 && resultCode == 200) {
			loadGroups(false);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.net_null_rl:
			loadGroups(true);
			break;
		case R.id.hide_circle_tv:
			startActivityForResult(new Intent(getActivity(), GameCircleHideActivity.class), 100);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		// the hide screen moves circles in and out of this list
		if (groups != null && GameCircleMembersListActivity.needRefresh) {
			GameCircleMembersListActivity.needRefresh = false;
			loadGroups(false);
		}
	}
}
