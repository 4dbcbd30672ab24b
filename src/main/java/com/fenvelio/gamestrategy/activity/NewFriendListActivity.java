/*
 * Lists friend requests stored locally for the userId saved in preferences. It reads them through
 * AddFriendDao and rebuilds the adapter on every read. Rows at the top open contact import and
 * search, or share invites to WeChat or QQ. A long press on a request opens a popup whose only
 * visible button deletes it. Incoming friend-request notifications call updateUnreadCount and
 * reload the list; they are registered in onCreate and unregistered in onDestroy. onResume calls
 * updateUnreadCount too.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.AddFriendsListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.DisScrollListView;
import com.fenvelio.gamestrategy.data.AddFriendDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;

import java.util.List;

/**
 * 描    述：	好友申请列表
 */
@SuppressLint({"NewApi","ValidFragment"})
public class NewFriendListActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,INotify {

	// Replaced as a whole on each loadFriends. List positions index it directly, with no header
	// offset.
	protected List<SimpleUser>	friends;
	private DisScrollListView		listView = null;
	private RelativeLayout		titleBar;
	private TextView			titleText;
	
	private RelativeLayout		historyLayout;
	private RelativeLayout		giftLayout;			// 奖励视图
	private TextView			addContactsText;	// 添加手机联系人视图
	private ImageView			floatHistoryIcon;
	private ImageView			searchIcon;			// 顶部搜索按钮
	
	private RelativeLayout		loadingLayout;		// 加载进度
	private View				popupView;
	// Built on the first long press and reused afterward. Its title and delete listener are set
	// again on each show.
	PopupWindow					popupWindow;
	private RelativeLayout		friendLayout;
	private RelativeLayout		weixinLayout;
	private RelativeLayout		qqLayout;
	
	public AddFriendsListAdapter adapter;
	
	/**
	* 
	* 初 始 化 视 图
	 */
	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setOnClickListener(this);
		titleText.setText(getString(R.string.new_friend));
		
		listView = (DisScrollListView) findViewById(R.id.common_list_view);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		
		historyLayout = (RelativeLayout) findViewById(R.id.history_rl);
		historyLayout.setOnClickListener(this);
		// This row of the shared layout becomes the add-contacts entry, and onClick opens
		// AddContactsFriendActivity.
		historyLayout.setBackgroundResource(R.drawable.list_only_selector);
		
		floatHistoryIcon = (ImageView) findViewById(R.id.float_history_icon_iv);
		
		addContactsText = (TextView) findViewById(R.id.app_name);
		// The row's app_name text view is relabelled as add contacts, and its icon is set to match
		// just below.
		addContactsText.setText(getString(R.string.add_contacts));
		floatHistoryIcon.setBackgroundResource(R.drawable.add_phone_contacts_icon);
		
		weixinLayout = (RelativeLayout) findViewById(R.id.weixin_friends_rl);
		weixinLayout.setOnClickListener(this);
		weixinLayout.setVisibility(View.VISIBLE);
		
		qqLayout = (RelativeLayout) findViewById(R.id.qq_friends_rl);
		qqLayout.setOnClickListener(this);
		qqLayout.setVisibility(View.VISIBLE);
		
		giftLayout = (RelativeLayout) findViewById(R.id.gift_rl);
		// The gift and friend rows of the shared layout are hidden on this screen.
		giftLayout.setVisibility(View.GONE);
		
		friendLayout = (RelativeLayout) findViewById(R.id.friend_rl);
		friendLayout.setVisibility(View.GONE);
		
		searchIcon = (ImageView) findViewById(R.id.sub_option_iv);
		searchIcon.setBackgroundResource(R.drawable.main_title_search_selector);
		// The top-right icon becomes search, and onClick opens SearchFriendsActivity.
		searchIcon.setOnClickListener(this);
	}
	
	private void showDeleteMenu(final int position) {
		// The popupView assigned here is reused by every later call, which looks up its buttons
		// each time.
		if(popupWindow == null) {
			popupView = View.inflate(this, R.layout.copy_pup, null);
			popupWindow = new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// Setting a background drawable lets the focusable popup close on outside touches, as
			// PopupWindow needs on many Android versions.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		
		TextView titleText = (TextView) popupView.findViewById(R.id.dialog_title);
		// The pressed row's nickname titles the popup. The first two buttons are hidden, so only
		// the third, relabelled as delete, shows.
		titleText.setText(friends.get(position).getNickname());
		TextView typeBtn1 = (TextView) popupView.findViewById(R.id.all_select);
		typeBtn1.setVisibility(View.GONE);
		TextView typeBtn2 = (TextView) popupView.findViewById(R.id.one_select);
		typeBtn2.setVisibility(View.GONE);
		TextView typeBtn3 = (TextView) popupView.findViewById(R.id.two_select);
		typeBtn3.setText("删除");
		// A new listener captures the current position and replaces the one left on the reused
		// button by an earlier press.
		typeBtn3.setOnClickListener(new NewFriendDeleteDialogListener(this, position));
        popupWindow.showAtLocation(getWindow().getDecorView(),Gravity.CENTER, 0, 0);
	}
	
	/**
	* 
	* 加 载 本 地 邀 请 好 友 信 息
	 */
	private void loadFriends() {
		// Reads the requests saved for the stored userId and then rebuilds the adapter over the
		// new list.
		friends = AddFriendDao.getInstance(this).getFriends(PreferenceUtils.getStringValue("userId", ""));
		updateAdapter();
	}
	
	protected void updateAdapter() {
		// A new adapter is built on each call, with loadingLayout handed in, so the list always
		// shows the current friends object.
		adapter = new AddFriendsListAdapter(friends, this,false,loadingLayout);
		listView.setAdapter(adapter);
	}

	protected void deleteFriend(int position) {
		// Deletes by the row's user id, not its position, then re-reads so that positions match
		// the store again.
		AddFriendDao.getInstance(this).deleteFriend(PreferenceUtils.getStringValue("userId", ""), friends.get(position).getId());
		loadFriends();
	}
	
	@Override
	public void notify(String notifyType, Object notifyData) {
		if("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ".equals(notifyType)) {
			// The unread count is updated before the reload, just as onResume does.
			AddFriendDao.getInstance(this).updateUnreadCount(PreferenceUtils.getStringValue("userId", ""), true);
			loadFriends();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.history_rl:
				intent = new Intent();
				intent.setClass(this, AddContactsFriendActivity.class);
				startActivity(intent);
				break;
			case R.id.sub_option_iv:
				intent = new Intent();
				intent.setClass(this,SearchFriendsActivity.class);
				startActivity(intent);
				break;
			case R.id.weixin_friends_rl:
				// Both share buttons pass the same arguments and differ only in the platform name,
				// Wechat or QQ.
				ShareUtils.showShare(this, 11, null, "Wechat", "圈圈语音", "");
				break;
			case R.id.qq_friends_rl:
				ShareUtils.showShare(this, 11, null, "QQ", "圈圈语音", "");
				break;
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_friends_list_view);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		initViews();
		loadFriends();
	}

	@Override
	protected void onDestroy() {
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,UserInfoActivity.class);
		// Only the id is copied into a fresh SimpleUser for the profile screen.
		SimpleUser simpleUser = new SimpleUser();
		simpleUser.setId(friends.get(position).getId());
		intent.putExtra("SIMPLE_USER", simpleUser);
		startActivity(intent);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		showDeleteMenu(position);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one right after onCreate loads the list.
		AddFriendDao.getInstance(this).updateUnreadCount(PreferenceUtils.getStringValue("userId", ""), true);
		super.onResume();
	}
}
