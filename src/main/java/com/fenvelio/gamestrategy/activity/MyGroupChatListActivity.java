/*
 * Shows the user's group chats in a ListView. An asynchronous handler loads them each time the
 * screen resumes, and again whenever a group-name-change notification arrives. initAdapter binds
 * groupList to a new adapter, and updateEmptyView picks the empty-state icon and text. Tapping a
 * row opens that group's detail screen. The title text closes the screen, the sub-option icon
 * opens group creation, and tapping the empty view retries the load.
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

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GroupChatListAdapter;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.List;

/**
 * @Description: 我的群聊列表
 */

public class MyGroupChatListActivity extends BaseActivity implements AdapterView.OnItemClickListener,INotify {

	private ListView			listView = null;
	private RelativeLayout		titleBar;
	private TextView			titleText;
	private RelativeLayout		loadingLayout;	// 加载进度

	/**
	 * Rows behind the list. onItemClick reads them by position, and onDestroy clears and drops
	 * them.
	 */
	protected List<SimpleGroup>	groupList;
	private RelativeLayout		netNullLayout;
	private ImageView			netNullIcon;
	private TextView			netNullText;
	private GroupChatListAdapter adapter;
	private ImageView subOptionIcon;

	/**
	 * 初始化视图
	 */
	private void initViews() {

		listView = (ListView) findViewById(R.id.common_list_view);
		// onItemClick below uses the tapped position directly as the groupList index.
		listView.setOnItemClickListener(this);

		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);

		titleText = (TextView) findViewById(R.id.title_left_tv);
		// Title taps reach this activity's onClick, which finishes the screen and then still
		// forwards to BaseActivity.onClick.
		titleText.setOnClickListener(this);
		titleText.setText(getString(R.string.group_chat));

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		CommonUtility.setBackImg(this, titleText);

		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);

		// A tap on the empty view reloads the groups through onClick.
		netNullLayout.setOnClickListener(this);

		subOptionIcon = (ImageView) findViewById(R.id.sub_option_iv);
		subOptionIcon.setBackgroundResource(R.drawable.create_group_chat_btn_selector);
		subOptionIcon.setVisibility(View.VISIBLE);
		subOptionIcon.setOnClickListener(this);
	}

	private void loadGroups() {
		// Builds a new handler on every call, so resume, notification and retry taps each start
		// their own load.
		AsyncUtils.execute(new MyGroupChatResultHandler(this,this,loadingLayout, false,""));
	}

	/**
	 * Replaces any earlier adapter rather than updating it, so groupList must already hold the
	 * rows when this runs.
	 */
	final void initAdapter() {
		adapter = new GroupChatListAdapter(groupList, this,false);
		listView.setAdapter(adapter);
	}

	/**
	 * @Description: 更新空数据视图
	 */
	protected void updateEmptyView() {
		// With a network, an empty list really means no groups, so the no-groups icon and text are
		// shown. Without one, the no-network message appears and the layout stays tappable for a
		// retry.
		if(CommonUtility.isNetworkAvailable(this)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(getString(R.string.group_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(getString(R.string.net_not_available));
			netNullLayout.setOnClickListener(this);
		}
		// ListView shows netNullLayout in place of the rows whenever its adapter has nothing to
		// show.
		listView.setEmptyView(netNullLayout);
	}

	@Override
	public void notify(String notifyType, Object notifyData) {
		// Only this type reloads. The string must match the one used in register and unregister,
		// or no notification is delivered.
		if("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME".equals(notifyType)) {
			loadGroups();
		}
	}

	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.sub_option_iv:
				intent = new Intent();
				intent.setClass(this, CreateGroupChatActivity.class);
				startActivity(intent);
				break;
			case R.id.net_null_rl:
				loadGroups();
				break;
		}
		// Runs for every view id, including the ones handled above.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_only_list_view);
		// Registered here and unregistered in onDestroy.
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
		initViews();
	}

	
	@Override
	public void onDestroy() {
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
		// groupList may never have been set, so the null check lets the screen close without any
		// data.
		if(groupList != null) {
			groupList.clear();
			groupList = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(MyGroupChatListActivity.this,GroupChatDetailListActivity.class);
		// The whole SimpleGroup goes in as groupInfo, next to its id and name as separate extras.
		intent.putExtra("groupInfo", groupList.get(position));
		intent.putExtra("groupId", groupList.get(position).getGroupId());
		intent.putExtra("groupName", groupList.get(position).getGroupName());
		startActivity(intent);
		
	}

	@Override
	protected void onResume() {
		// onCreate does not load, so this call fills the list on first display and refreshes it
		// after returning from creation or detail screens.
		loadGroups();
		super.onResume();
	}
}
