/*
 * Shows the user's friends and group chats as two lists inside a ScrollView, plus a new-friend row
 * with an unread badge. onCreate registers for two NotifyCenter events and gets the FriendDao and
 * GroupDao singletons. It then binds the views, and loadFriends and loadGroups show the cached
 * rows from the DAOs and start async load handlers. Last, it registers a receiver for the
 * "FRIEND_CHANGE" broadcast, and onDestroy undoes both registrations. A long press on a friend
 * opens a popup whose delete option goes through FriendDeleteDialogListener, and plain item clicks
 * open a one-to-one or group chat.
 */
package com.fenvelio.gamestrategy.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GroupChatListAdapter;
import com.fenvelio.gamestrategy.adapter.MyFriendsListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constom.DisScrollListView;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.util.List;

/**
 * 
 * Title: MyFriendListActivity Description: 我的好友列表
 * 
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class MyFriendListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, INotify {

	// Used only to bring the header rows back into view after either list is rebuilt.
	private ScrollView scrollView;
	// 头部新朋友
	private RelativeLayout newFriendLayout, historyLayout;
	// 我的标题
	private RelativeLayout titleBar;

	private TextView titleLeftText;
	// 好友列表组件
	private DisScrollListView friendListView;
	// 好友列表adpter
	protected List<SimpleUser> friends;
	// Replaced by a new adapter on every refreshFriendList call instead of being updated in place.
	public MyFriendsListAdapter friendsAdapter;
	// 暂无数据提示
	private RelativeLayout loadingLayout, netNullLayout;
	private ImageView netNullImage;
	private TextView netNullText;
	// 添加朋友
	private ImageView addFriendImage;

	private RelativeLayout groupLayout, friendLayout;
	// 群聊
	protected List<SimpleGroup> groups;
	private GroupChatListAdapter groupChatAdapter;
	private DisScrollListView groupListView;
	private TextView friendArrow, groupArrow;
	private int listPage = 1;
	private TextView unreadNumText;

	private View popupView;
	PopupWindow popupWindow;

	private int selectedIndex = -1;

	FriendDao friendService = null;
	GroupDao groupService;
	String friendVersion;

	// Created with the activity and handed this activity. It is registered at the end of onCreate
	// and unregistered in onDestroy, and those two calls must stay paired.
	private BroadcastReceiver friendReceiver = new FriendChangeReceiver(this);

	private void showDeletePopup(int position) {
		// The popup is built once and reused. Each long press only updates its title and the
		// delete listener, which carries the pressed position. The full-screen size, a non-null
		// background, focusable and outside-touchable together let a tap outside or the back key
		// dismiss it.
		if (popupWindow == null) {
			// 背景弹窗
			popupView = View.inflate(this, R.layout.copy_pup, null);
			// 弹窗按钮
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		((TextView) popupView.findViewById(R.id.dialog_title)).setText(friends
				.get(position).getNickname());
		((TextView) popupView.findViewById(R.id.all_select)).setVisibility(View.GONE);
		((TextView) popupView.findViewById(R.id.one_select)).setVisibility(View.GONE);
		// Of the three option rows in the shared popup layout, only two_select is shown,
		// relabelled as delete.
		TextView delFriend = (TextView) popupView.findViewById(R.id.two_select);
		delFriend.setText("删除");
		delFriend.setOnClickListener(new FriendDeleteDialogListener(
				MyFriendListActivity.this, position));
		popupWindow.showAtLocation(this.getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * 初始化全部控件
	 */
	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.friend_list_main_sl);
		newFriendLayout = (RelativeLayout) findViewById(R.id.new_friend);

		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);

		titleLeftText = (TextView) findViewById(R.id.title_left_tv);
		titleLeftText.setOnClickListener(this);
		titleLeftText.setText(getString(R.string.firends));
		friendListView = (DisScrollListView) findViewById(R.id.friend_list_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullImage = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);

		historyLayout = (RelativeLayout) findViewById(R.id.history_rl);
		unreadNumText = (TextView) findViewById(R.id.un_read_num_tv);
		historyLayout.setOnClickListener(this);

		groupLayout = (RelativeLayout) findViewById(R.id.gift_rl);
		groupLayout.setOnClickListener(this);
		groupArrow = (TextView) findViewById(R.id.gift_right_arrow_im);
		groupArrow.setOnClickListener(this);
		groupListView = (DisScrollListView) findViewById(R.id.common_list_view);
		groupListView.setOnItemClickListener(this);

		friendLayout = (RelativeLayout) findViewById(R.id.friend_rl);
		friendArrow = (TextView) findViewById(R.id.friend_right_arrow_im);
		friendArrow.setOnClickListener(this);
		addFriendImage = (ImageView) findViewById(R.id.sub_option_iv);
		addFriendImage.setBackgroundResource(R.drawable.add_friend_icon);
		addFriendImage.setOnClickListener(this);
	}

	/**
	 * 刷新未读数量
	 */
	private void refreshUnreadCount() {
		// The counter is stored per account: the key is "unReadAddFriend" followed by the saved
		// userId, for example "unReadAddFriend42" when the userId is "42". A missing key gives 0.
		int unReadCount = PreferenceUtils.getIntValue(
				"unReadAddFriend"
						+ PreferenceUtils.getStringValue(
								"userId", ""), 0);
		// The badge appears only for a positive count; zero or a missing value hides it.
		if (unReadCount > 0) {
			unreadNumText.setVisibility(View.VISIBLE);
			unreadNumText.setText("" + unReadCount);
			unreadNumText.getPaint().setFakeBoldText(true);
		} else {
			unreadNumText.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载好友数据
	 */
	final void loadFriends() {
		// The cached friends from the local DAO are shown at once, before the async handler
		// starts.
		friends = friendService.getUsers();
		refreshFriendList();
		// 异步加载数据
		AsyncUtils.execute(
				new MyFriendsLoadHandler(MyFriendListActivity.this, this, null,
						false), new Void[0]);
	}

	// Follows the same pattern as loadFriends: show the cached groups from GroupDao, then start
	// the async handler.
	private void loadGroups() {
		groups = groupService.getGroups();
		refreshGroupList();
		AsyncUtils.execute(new GroupChatListLoadHandler(this, this, null,
				false, ""), new Void[0]);
	}

	/**
	 * 更新获取的群列表
	 */
	final void refreshGroupList() {
		try {
			// Asking the ScrollView to focus the header scrolls it back to the top rows after the
			// list height changes. A failure is only logged, so the list below still updates.
			scrollView.requestChildFocus(newFriendLayout, historyLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null list and an empty list are treated the same. With groups, the header takes the
		// top-row background so it joins the list; without them, it takes the single-row
		// background and the list is hidden.
		if (groups != null && groups.size() > 0) {
			groupLayout.setBackgroundResource(R.drawable.list_top_selector);
			groupChatAdapter = new GroupChatListAdapter(groups,
					MyFriendListActivity.this, false);
			groupListView.setAdapter(groupChatAdapter);
			groupListView.setVisibility(View.VISIBLE);
		} else {
			groupLayout.setBackgroundResource(R.drawable.list_only_selector);
			groupListView.setVisibility(View.GONE);
		}
	}

	public void registerFriendReceiver() {
		IntentFilter filter = new IntentFilter();
		// This action string must match the one used by whoever broadcasts friend changes.
		filter.addAction("FRIEND_CHANGE");
		registerReceiver(friendReceiver, filter);
	}

	/**
	 * 删除好友
	 */
	protected void deleteFriend(int position) {
		// 异步删除好友
		AsyncUtils.execute(new DeleteFriendResultHandler(
				MyFriendListActivity.this, this, loadingLayout, false,
				friends.get(position).getId(), position),
				new Void[0]);
	}

	/**
	 * 刷新好友列表
	 */
	protected void refreshFriendList() {
		try {
			scrollView.requestChildFocus(newFriendLayout, historyLayout);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The item and long-click listeners are attached only when there are friends. The group
		// list's click listener is set once, in initViews.
		if (friends != null && friends.size() > 0) {
			friendLayout.setBackgroundResource(R.drawable.list_top_selector);
			friendsAdapter = new MyFriendsListAdapter(friends,
					MyFriendListActivity.this, false);
			friendListView.setAdapter(friendsAdapter);
			friendListView.setOnItemClickListener(this);
			friendListView.setOnItemLongClickListener(this);
			friendListView.setVisibility(View.VISIBLE);
			friendsAdapter.notifyDataSetChanged();
		} else {
			friendLayout.setBackgroundResource(R.drawable.list_only_selector);
			friendListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 好友列表为空时，设置暂无数据提示
	 */
	protected void showEmptyView() {
		netNullImage.setBackgroundResource(R.drawable.list_null_icon);
		netNullText.setText(getString(R.string.friend_null));
	}

	@Override
	public void notify(String notifyType, Object data) {
		// The notify types are compared as full strings and must equal the keys registered in
		// onCreate and unregistered in onDestroy.
		if ("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ".equals(notifyType)) {
			refreshUnreadCount();
		} else if ("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME".equals(notifyType)) {
			// A renamed group reloads the whole group list from the DAO and starts the async
			// handler again.
			loadGroups();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left_tv:
				finish();
				break;
			case R.id.history_rl:
				Intent toHistoryIntent = new Intent();
				toHistoryIntent.setClass(MyFriendListActivity.this,
						NewFriendListActivity.class);
				startActivity(toHistoryIntent);
				break;
			case R.id.gift_rl:
				Intent toGroupChatListIntent = new Intent();
				toGroupChatListIntent.setClass(MyFriendListActivity.this,
						MyGroupChatListActivity.class);
				startActivity(toGroupChatListIntent);
				break;
			case R.id.gift_right_arrow_im:
				Intent toCreateGroupIntent = new Intent();
				toCreateGroupIntent.setClass(MyFriendListActivity.this,
						CreateGroupChatActivity.class);
				startActivity(toCreateGroupIntent);
				break;
			// The friend arrow and the add-friend icon at 565 both open SearchFriendsActivity.
			case R.id.friend_right_arrow_im:
				Intent toSearchFrientIntent = new Intent();
				toSearchFrientIntent.setClass(MyFriendListActivity.this,
						SearchFriendsActivity.class);
				startActivity(toSearchFrientIntent);
				break;
			case R.id.sub_option_iv:
				Intent toAddFrientIntent = new Intent();
				toAddFrientIntent.setClass(MyFriendListActivity.this,
						SearchFriendsActivity.class);
				startActivity(toAddFrientIntent);
				break;
			default:

				break;
		}

		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_friend_mian_list_view);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
		// The DAOs must be set before loadFriends and loadGroups, and initViews must run first
		// because both refresh methods touch the views.
		friendService = FriendDao.getInstance();
		groupService = GroupDao.getInstance();
		// 初始化所有控件
		initViews();
		loadFriends();
		loadGroups();
		registerFriendReceiver();
	}

	@Override
	protected void onDestroy() {
		NotifyCenter.getInstance()
				.unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		NotifyCenter.getInstance()
				.unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
		unregisterReceiver(friendReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The two lists are told apart by identity: any parent other than friendListView is
			// taken to be the group list. The position indexes the same friends or groups list the
			// adapter was built from.
			if (parent == friendListView) {
				Intent intent = new Intent(MyFriendListActivity.this,
						ChatDetailListActivity.class);
				intent.putExtra("TARGET_ID", friends.get(position).getId());
				intent.putExtra("TARGET_PHOTO", friends.get(position)
						.getPhoto());
				intent.putExtra("TARGET_NAME", friends.get(position)
						.getNickname());
				startActivity(intent);
			} else {
				Intent intent = new Intent(MyFriendListActivity.this,
						GroupChatDetailListActivity.class);
				// The whole group object is passed, and its id and name are also passed as
				// separate extras.
				intent.putExtra("groupInfo", groups.get(position));
				intent.putExtra("groupId", groups.get(position).getGroupId());
				intent.putExtra("groupName",
						groups.get(position).getGroupName());
				startActivity(intent);
			}
		} catch (Exception e) {
			// A failure here, such as a position past the end of a list that has just been
			// replaced, is logged and the click is ignored.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only friendListView has this listener, so the position always indexes friends. Returning
		// true consumes the long press, so no item click follows it.
		showDeletePopup(position); // 长按删除动作
		return true;
	}

	/**
	 * 请求添加朋友的数量
	 */
	@Override
	protected void onResume() {
		// Re-read on every resume, so coming back from the new-friend screen updates the badge.
		refreshUnreadCount();
		super.onResume();
	}

}
