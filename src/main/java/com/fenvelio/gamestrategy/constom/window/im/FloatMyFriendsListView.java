package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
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
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.AddFriendDao;
import com.fenvelio.gamestrategy.data.FriendDao;
import com.fenvelio.gamestrategy.data.GroupDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.task.GroupChatListRequestTask;
import com.fenvelio.gamestrategy.task.MyFriendsRequestTask;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

/**
 * Floating panel with the friend list, group list, new-friend entry with unread badge, and a
 * long-press delete menu. Call release() when the panel goes away, because the constructor
 * registers notifications and a broadcast receiver.
 */
@SuppressLint("NewApi")
public class FloatMyFriendsListView extends BaseLinearLayout implements 
	OnClickListener, OnItemLongClickListener, INotify {
	
	String tag; 
	
	private Context context;
	private String accountId;
	
	private RelativeLayout titleBar;
	private TextView titleLeftText;
	private ImageView subOptionIcon;
	private TextView friendArrow;
	private TextView giftArrow;
	private RelativeLayout friendLayout;
	private RelativeLayout giftLayout;
	private DisScrollListView friendListView;
	private DisScrollListView groupListView;
	private ImageView historyIcon;
	private ImageView gameIcon;
	private RelativeLayout historyLayout;
	private RelativeLayout gamePlayerLayout;
	private RelativeLayout newFriendLayout;
	private TextView unReadNumText;
	private MyFriendsListAdapter friendsAdapter;
	private GroupChatListAdapter groupAdapter;
	PopupWindow popupWindow;
	private View popupView;
	private ScrollView scrollView;
	
	protected List<SimpleUser> friendList;
	protected List<SimpleGroup> groupList;
	protected boolean released;
	protected int position;
	
	private MyFriendsRequestTask friendsRequestTask;
	private GroupChatListRequestTask groupChatRequestTask;
	
	FriendDao friendManager = null;
	GroupDao settingsManager;
	Handler handler  = new FriendsRefreshHandler(this);	
	
	private String topSetting;
	
	/**
	 * Order matters: the layout must be inflated before initViews looks up children, and initViews
	 * must run before refreshUnreadCount touches unReadNumText. Friends are loaded on a background
	 * thread, so friendList stays null until that load finishes.
	 */
	public FloatMyFriendsListView(Context context, String accountId) {
		super(context);
		this.context = context;
		this.accountId = accountId;
		LayoutInflater.from(context).inflate(R.layout.float_my_friend_mian_list_view, this);
		// The pin setting is keyed per account, with "-1" returned when nothing has been stored.
		topSetting = PreferenceUtils.getStringValue("top=="+accountId, "-1");
		// Each key registered here needs a matching unregister in release(), or NotifyCenter keeps
		// a reference to this view.
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_FRIEND_REQ", this);
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
		friendManager = FriendDao.getInstance();
		settingsManager = GroupDao.getInstance();
		initViews();
		refreshUnreadCount();
		new Thread(new FriendsLoadTask(this)).start();
		registerFriendChangeReceiver();
	}
	
	//显示删除Menu
		private void showDeleteMenu(int postion) {
			
			// The popup is built once and reused. Every later call only rebinds the title and the
			// delete listener for the pressed row.
			if(popupWindow == null){
				popupView = View.inflate(context, R.layout.copy_pup, null);
				popupWindow = new PopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// A non-null background is needed so that outside touches and back presses can
				// dismiss the PopupWindow.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
			}
			TextView friendNickName = (TextView) popupView.findViewById(R.id.dialog_title);
			// This assumes friendList is loaded and that postion is a valid index into it, which
			// holds because the list view's adapter is built from the same list.
			friendNickName.setText(friendList.get(postion).getNickname());
			TextView selectAll = (TextView) popupView.findViewById(R.id.all_select);
			selectAll.setVisibility(View.GONE);
			TextView selectOne = (TextView) popupView.findViewById(R.id.one_select);
			selectOne.setVisibility(View.GONE);
			TextView deleteFriend = (TextView) popupView.findViewById(R.id.two_select);
			deleteFriend.setText("删除");
			// The listener captures the position at the moment the menu opens. If the list is
			// replaced before the tap, that index can point at a different friend.
			deleteFriend.setOnClickListener(new PopupItemClickListener(this, postion));
			popupWindow.showAtLocation(FloatMyFriendsListView.this, Gravity.CENTER, 0, 0);
		}
	
	private void initViews() {
		
		scrollView = (ScrollView) findViewById(R.id.friend_list_main_sl);
		newFriendLayout = (RelativeLayout) findViewById(R.id.new_friend);

		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleLeftText = (TextView)findViewById(R.id.title_left_tv);
		titleLeftText.setCompoundDrawables(null, null, null, null);
		titleLeftText.setText(context.getString(R.string.firends));
		friendListView = (DisScrollListView) findViewById(R.id.friend_list_view);
		friendListView.setOnItemLongClickListener(this);
		groupListView = (DisScrollListView) findViewById(R.id.common_list_view);
		historyLayout = (RelativeLayout) findViewById(R.id.history_rl);
		unReadNumText = (TextView) findViewById(R.id.un_read_num_tv);
		historyLayout.setOnClickListener(this);
		gamePlayerLayout = (RelativeLayout) findViewById(R.id.this_game_player_rl);
		gamePlayerLayout.setVisibility(View.VISIBLE);
		gamePlayerLayout.setOnClickListener(this);
		giftLayout = (RelativeLayout) findViewById(R.id.gift_rl);
		
		giftArrow = (TextView) findViewById(R.id.gift_right_arrow_im);
		giftArrow.setOnClickListener(this);
		friendLayout = (RelativeLayout) findViewById(R.id.friend_rl);
		
		friendArrow = (TextView) findViewById(R.id.friend_right_arrow_im);
		friendArrow.setOnClickListener(this);
		historyIcon = (ImageView) findViewById(R.id.float_history_icon_iv);
		gameIcon = (ImageView) findViewById(R.id.float_game_icon_iv);
		historyIcon.setBackgroundResource(R.drawable.color_tag_green);
		gameIcon.setBackgroundResource(R.drawable.color_tag_yellow);
		
		subOptionIcon = (ImageView) findViewById(R.id.sub_option_iv);
		subOptionIcon.setBackgroundResource(R.drawable.add_friend_icon);
		subOptionIcon.setOnClickListener(this);
	}

	private void refreshUnreadCount() {
		// The unread count is stored per signed-in user. With no stored "userId" the key ends in
		// an empty suffix.
		int unreadCount = PreferenceUtils.getIntValue(
				"unReadAddFriend" + PreferenceUtils.getStringValue("userId", ""), 0);
		if(unreadCount > 0) {
			unReadNumText.setVisibility(View.VISIBLE);
			unReadNumText.setText(unreadCount + "");
		} else {
			unReadNumText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * This is created in the field initializer, so it exists before the constructor registers it.
	 */
	private BroadcastReceiver friendChangeReceiver = new FriendChangeReceiver(this);
	final void loadFriends() {
		friendsRequestTask = new FriendsListRequestCallback(this,
				context, null, false);
		AsyncUtils.execute(friendsRequestTask);
	}
	
	final void loadGroups() {
		groupChatRequestTask = new GroupListRequestCallback(this, 
				context, null, false, "");
		AsyncUtils.execute(groupChatRequestTask);
	}
	
	final void refreshGroupList() {
		try {
			// Moves the ScrollView's focus to the header rows so the page stays at its top after a
			// list is rebound.
			scrollView.requestChildFocus(newFriendLayout, historyLayout);
			// A null list and an empty list are treated the same way: the list is hidden and the
			// header switches to the standalone background.
			if (groupList != null && groupList.size() > 0) {
				giftLayout.setBackgroundResource(R.drawable.list_top_selector);
				// A new adapter is built on every refresh rather than updating the old one.
				groupAdapter = new GroupChatListAdapter(
						groupList, context, true);
				groupListView.setAdapter(groupAdapter);
				groupListView.setVisibility(View.VISIBLE);
			} else {
				giftLayout.setBackgroundResource(R.drawable.list_only_selector);
				groupListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	
	public void registerFriendChangeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("FRIEND_CHANGE");
		context.registerReceiver(friendChangeReceiver, filter);
	}
	

	/**
	 * Uses the position to read the id now; the task finds the entry again by that id when the
	 * reply comes.
	 */
	protected void removeFriendAt(int position) {
		AsyncUtils.execute(new DeleteFriendTask(this, 
				context, null, false, friendList.get(position).getId(), position));
	}

	protected void refreshFriendList() {
		
		try {
			scrollView.requestChildFocus(newFriendLayout, historyLayout);
			if (friendList != null && friendList.size() > 0) {
				friendLayout.setBackgroundResource(R.drawable.list_top_selector);
				friendsAdapter = new MyFriendsListAdapter(
						friendList, context, true);
				friendListView.setAdapter(friendsAdapter);
				friendListView.setVisibility(View.VISIBLE);
			} else {
				friendLayout.setBackgroundResource(R.drawable.list_only_selector);
				friendListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}


	/**
	 * Tears down everything the constructor set up, cancels pending loads, and drops list
	 * references. Afterwards released is true and the view must not be refreshed.
	 */
	public void release() {
		// CHANGE_GROUP_NAME is registered in the constructor but is not unregistered here.
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_FRIEND_REQ", this);
		// unregisterReceiver throws if the receiver is not registered, so a second release() call
		// is tolerated by catching that exception.
		try {
			context.unregisterReceiver(friendChangeReceiver);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		if(groupChatRequestTask != null) {
			groupChatRequestTask.cancel(true);
			groupChatRequestTask = null;
		}
		if(friendsRequestTask != null) {
			friendsRequestTask.cancel(true);
			friendsRequestTask = null;
		}
		if(handler != null) {
			handler = null;
		}
		friendListView = null;
		friendList = null;
		friendsAdapter = null;
		
		groupListView = null;
		groupList = null;
		groupAdapter = null;
		released = true;
		position = 0;
	}

	@Override
	public void notify(String key, Object payload) {
		if("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ".equals(key)) {
			refreshUnreadCount();
		} else if("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_FRIEND_REQ".equals(key)) {
			refreshUnreadCount();
		} else if("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME".equals(key)) {
			loadGroups();
		}
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.close_iv:
			FriendsWindowManager.removeBigWindow(context, 1, false, true);
			GuideWindowManager.createSmallWindow(context,accountId);
			break;
		case R.id.history_rl:
			// Opening the new-friend history marks requests as read, then reposts ADD_FRIEND_REQ
			// so other listeners recount their badges.
			AddFriendDao.getInstance(context).updateUnreadCount(PreferenceUtils.getStringValue("userId", ""), true);
			FriendsWindowManager.createBigWindow(context, accountId, "", "", "", "", 2,true);
			refreshUnreadCount();
			NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", "");
			break;
		case R.id.this_game_player_rl:
			FriendsWindowManager.createBigWindow(context, accountId, "", "", "", "", 23,true);
			break;
		case R.id.gift_rl:
			FriendsWindowManager.createBigWindow(context, accountId, "", "", "", "", 21,true);
			break;
		case R.id.net_null_rl:
			loadFriends();
			break;
		case R.id.gift_right_arrow_im:
			FriendsWindowManager.createBigWindow(context, accountId, "", "", "", "", 3,true);
			break;
		case R.id.friend_right_arrow_im:
			FriendsWindowManager.createBigWindow(context, accountId, "", "", "", "", 22,true);
			break;
		case R.id.sub_option_iv:
			// The add-friend icon opens the same window type, 22, as the friend arrow.
			FriendsWindowManager.createBigWindow(context, accountId, "", "", "", "", 22,true);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Returns true so the long press is consumed and no item click follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int postion,
			long id) {
		showDeleteMenu(postion);
		return true;
	}
}
