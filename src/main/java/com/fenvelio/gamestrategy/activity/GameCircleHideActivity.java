/*
 * Lists the user's hidden game circles, fetched by LoadUserGroupsTask with argument "0". Tapping a
 * row requires a login: without one it sends the user to a login or game screen with a toast, and
 * with one it opens GameCircleDetailActivity for a result. When that screen returns and
 * GameCircleMembersListActivity.dataChanged is set, the list reloads without the loading view and
 * the flag is cleared. The empty view shows either a no-data or a no-network state, and tapping it
 * reloads.
 */
package com.fenvelio.gamestrategy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GameCircleHideAdapter;
import com.fenvelio.gamestrategy.bean.group.UserGroup;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * 游戏圈隐藏页面
 */
public class GameCircleHideActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private ImageView netNullIcon;
	private TextView titleText, netNullText;
	private GameCircleHideAdapter adapter;
	private RelativeLayout titleBar, loadingLayout, netNullLayout;
	/**
	 * Handed to the adapter by initAdapter, and cleared and dropped in onDestroy.
	 */
	protected List<UserGroup> groups;	//隐藏的游戏圈数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		initViews();
		loadGroups(true);
	}
	
	private void initViews() {
		listView = (ListView)findViewById(R.id.common_list_view);
		titleBar = (RelativeLayout)findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleText = (TextView)findViewById(R.id.title_left_tv);
		titleText.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.hide_circle_title));
		loadingLayout = (RelativeLayout)findViewById(R.id.loading_progress_rl);
		CommonUtility.setBackImg(this, titleText);
		
		netNullLayout = (RelativeLayout)findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView)findViewById(R.id.net_null_iv);
		netNullText = (TextView)findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
	}
	
	/**
	 * 加载组数据
	 */
	private void loadGroups(boolean show) {
		// Passes loadingLayout only when show is true. Reloads after returning from a detail
		// screen pass null, so no loading view is shown.
		AsyncUtils.execute(new LoadUserGroupsTask(this, this, show ? loadingLayout : null, false, "0"), new Void[0]);
	}
	
	final void initAdapter() {
		adapter = new GameCircleHideAdapter(groups, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Picks the icon and text by network state, and in both cases the empty view's click reloads
	 * with the loading view.
	 */
	protected void updateEmptyView() {
		if(CommonUtility.isNetworkAvailable(this)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.hide_circle_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
			netNullLayout.setOnClickListener(this);
		}
		listView.setEmptyView(netNullLayout);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Decides on the static flag rather than on resultCode. Clearing it after the reload keeps
		// later returns from reloading again.
		if(GameCircleMembersListActivity.dataChanged) {
			loadGroups(false);
			GameCircleMembersListActivity.dataChanged = false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 打开圈子详情
	 */
	private void openCircleDetail(int id, String appName, String applicationIcon) {
		Intent intent = new Intent(this, GameCircleDetailActivity.class);
		intent.putExtra("GAME_CIRCLE_ID", id);
		intent.putExtra("appName", appName);
		intent.putExtra("APP_ICON_URL", applicationIcon);
		// Request code 100. The reply is handled in onActivityResult.
		startActivityForResult(intent, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_tv:
			finish();
			break;
		case R.id.net_null_rl:
			loadGroups(true);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onDestroy() {
		if (groups != null) {
			groups.clear();
			groups = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a login the detail screen is not opened. has_account "Y" picks the game screen
		// and any other value picks the login screen.
		if(!PreferenceUtils.getBooleanValue("hasLogin", false)) {
			Intent intent = new Intent();
			if("Y".equals(getString(R.string.has_account))) {
				intent.setClass(this, OurGameActivity.class);
				intent.putExtra("htmlFileUrl", getString(R.string.game_path));
				intent.putExtra("screen", getString(R.string.screen_type));
				intent.putExtra("gid", getString(R.string.game_id));
				intent.putExtra("appName", getString(R.string.part_app_name));
			}else {
				intent.setClass(this, SelectLoginActivity.class);
			}
			startActivity(intent);
			Toast.makeText(this, R.string.login_first, Toast.LENGTH_SHORT).show();
		}else {
			// The gid string is parsed to an int, e.g. "12" gives 12. A non-numeric gid makes
			// parseInt throw NumberFormatException.
			openCircleDetail(Integer.parseInt(groups.get(position).getGid()), groups.get(position).getAppName(), groups.get(position).getLogoUrl());
		}
	}
	
}
