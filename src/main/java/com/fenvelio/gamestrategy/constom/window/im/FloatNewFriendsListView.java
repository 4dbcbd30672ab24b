/*
 * Shows a floating panel that lists pending friend requests, read from local storage for the user
 * id held in preferences. Each load reads the list synchronously, rebuilds the adapter and resets
 * the empty view, so the list, the adapter and the item positions always change together. A long
 * press opens a popup whose only visible action is delete; its listener gets this view and the
 * item position, and removeRequest deletes that entry by id and reloads. When an ADD_FRIEND_REQ
 * notification arrives, the view updates the unread count, reloads and then posts
 * CLEAR_FRIEND_REQ. Window calls use the account id passed in, while storage calls use the
 * "userId" preference.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.AddFriendsListAdapter;
import com.fenvelio.gamestrategy.bean.group.SimpleUser;
import com.fenvelio.gamestrategy.constom.DisScrollListView;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.data.AddFriendDao;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

@SuppressLint("NewApi")
public class FloatNewFriendsListView extends BaseLinearLayout implements 
	OnClickListener, OnItemClickListener, OnItemLongClickListener, INotify {
	
	private Context context;
	private String accountId;
	
	private RelativeLayout titleBar;
	private TextView titleText;
	private ImageView closeIcon;
	private DisScrollListView requestListView;
	private RelativeLayout loadingLayout;
	private RelativeLayout netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private RelativeLayout friendLayout;
	private RelativeLayout giftLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout historyLayout;
	private ImageView searchIcon;
	private AddFriendsListAdapter requestAdapter;
	/**
	 * The popup is created on the first long press and reused afterwards; only its contents and
	 * its delete listener are refreshed on each show.
	 */
	PopupWindow popupWindow;
	private View popupView;
	
	/**
	 * Replaced as a whole on every load. The positions passed to the popup and to removeRequest
	 * index into this list, so they match the rows on screen.
	 */
	protected List<SimpleUser> friendRequests;
	private String topSetting;
	
	public FloatNewFriendsListView(Context context, String accountId) {
		super(context);
		this.context = context;
		this.accountId = accountId;
		LayoutInflater.from(context).inflate(R.layout.float_my_friend_mian_list_view, this);
		topSetting = PreferenceUtils.getStringValue("top=="+accountId, "-1");
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
		initViews();
		loadRequests();
	}

	private void showDeleteMenu(int postion) {
		// The popup is built only once, the first time it is needed.
		if(popupWindow == null){
			popupView = View.inflate(context, R.layout.copy_pup, null);
			popupWindow = new PopupWindow(popupView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Setting a background drawable, together with focusable and outside-touchable, lets a
			// touch outside the popup content close it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		TextView friendNickName = (TextView) popupView.findViewById(R.id.dialog_title);
		// The popup title shows the nickname of the pressed request, taken from friendRequests at
		// the same position as the row.
		friendNickName.setText(friendRequests.get(postion).getNickname());
		TextView selectAll = (TextView) popupView.findViewById(R.id.all_select);
		// Two of the three menu entries are hidden, leaving only the third entry, relabelled as
		// delete.
		selectAll.setVisibility(View.GONE);
		TextView selectOne = (TextView) popupView.findViewById(R.id.one_select);
		selectOne.setVisibility(View.GONE);
		TextView deleteFriend = (TextView) popupView.findViewById(R.id.two_select);
		deleteFriend.setText("删除");
		// A new listener is attached on every show so that it carries the position of the current
		// long press and not an earlier one.
		deleteFriend.setOnClickListener(new NewFriendItemClickListener(this, postion));
		// The popup is shown centred over this panel.
		popupWindow.showAtLocation(FloatNewFriendsListView.this, Gravity.CENTER, 0, 0);
	}
	
	private void initViews() {
		
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText(context.getString(R.string.new_friend));
		titleText.setOnClickListener(this);
		closeIcon = (ImageView) findViewById(R.id.close_iv);
		closeIcon.setOnClickListener(this);
		requestListView = (DisScrollListView) findViewById(R.id.common_list_view);
		requestListView.setOnItemClickListener(this);
		requestListView.setOnItemLongClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		
		// The history, gift and friend rows of the shared layout are hidden here; of the extra
		// rows, only the share row stays visible and clickable.
		historyLayout = (RelativeLayout) findViewById(R.id.history_rl);
		historyLayout.setVisibility(View.GONE);
		shareLayout = (RelativeLayout) findViewById(R.id.do_share_rl);
		shareLayout.setOnClickListener(this);
		giftLayout = (RelativeLayout) findViewById(R.id.gift_rl);
		giftLayout.setVisibility(View.GONE);
		friendLayout = (RelativeLayout) findViewById(R.id.friend_rl);
		friendLayout.setVisibility(View.GONE);
		
		searchIcon = (ImageView) findViewById(R.id.sub_option_iv);
		searchIcon.setBackgroundResource(R.drawable.main_title_search_selector);
		searchIcon.setOnClickListener(this);
	}

	private void loadRequests() {
		// The read runs synchronously on the calling thread. It is keyed by the "userId"
		// preference, not by the accountId passed to the constructor.
		friendRequests = AddFriendDao.getInstance(context).
				getFriends(PreferenceUtils.getStringValue("userId", ""));
		// The adapter is rebuilt before the empty view is set, so the ListView judges emptiness
		// against the newly loaded list.
		refreshRequestList();
		updateEmptyView();
	}
	
	protected void refreshRequestList() {
		requestAdapter = new AddFriendsListAdapter(
				friendRequests, context, true, loadingLayout);
		requestListView.setAdapter(requestAdapter);
		
	}

	protected void removeRequest(int position) {
		// The entry is removed by its id, looked up at the given position, and the list is then
		// read again. For example, deleting position 1 of three requests reloads the remaining
		// entries at positions 0 and 1.
		AddFriendDao.getInstance(context).deleteFriend(PreferenceUtils.
				getStringValue("userId", ""), friendRequests.get(position).getId());
		loadRequests();
	}

	/**
	 * Unlike the group panel, this view never checks the network, so the empty state always shows
	 * the list-empty icon and the no-new-friends text.
	 */
	protected void updateEmptyView() {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(context.getString(R.string.new_friend_null));
		requestListView.setEmptyView(netNullLayout);
	}

	public void release() {
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ", this);
	}

	@Override
	public void notify(String key, Object payload) {
		if("com.fenvelio.gamestrategy.notify.NotifyConstant.ADD_FRIEND_REQ".equals(key)) {
			// The order is: update the stored unread count, reload the list, then post
			// CLEAR_FRIEND_REQ with an empty payload.
			AddFriendDao.getInstance(context).updateUnreadCount(
					PreferenceUtils.getStringValue("userId", ""), true);
			loadRequests();
			NotifyCenter.getInstance().post("com.fenvelio.gamestrategy.notify.NotifyConstant.CLEAR_FRIEND_REQ", "");
		}
	}
	
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.title_left_tv:
			// As in the group panel, a tap on the title only removes the big window, while a tap
			// on the close icon removes it and then recreates the small window for the account.
			FriendsWindowManager.removeBigWindow(context, 2, true, false);
			break;
		case R.id.close_iv:
			FriendsWindowManager.removeBigWindow(context, 2, false, false);
			GuideWindowManager.createSmallWindow(context,accountId);
			break;
		case R.id.history_rl:
			FriendsWindowManager.createBigWindow(context, accountId, "friends", "", "", "", 3,true);
			break;
		case R.id.net_null_rl:
			loadRequests();
			break;
		case R.id.do_share_rl:
			// The share row starts this app's own launch intent, taken from the package manager.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(
					context.getPackageName());
			context.startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int postion, long id) {
		showDeleteMenu(postion);
		// Returning true consumes the long press, so it does not also count as a normal item
		// click.
		return true;
	}
}
