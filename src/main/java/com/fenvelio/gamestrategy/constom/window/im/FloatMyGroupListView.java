/*
 * Shows a floating panel that lists the account's group chats, with title-bar controls that close
 * the panel or open another big window. The constructor inflates the layout, subscribes to
 * group-name changes, binds the views and then starts an asynchronous request task. The task is
 * given this view, the context and the loading layout. refreshGroupList wraps whatever groupList
 * currently holds in a new adapter, and updateEmptyView picks the empty-state message. A
 * CHANGE_GROUP_NAME notification or a tap on the empty-state area reruns the request.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.adapter.GroupChatListAdapter;
import com.fenvelio.gamestrategy.bean.voice.SimpleGroup;
import com.fenvelio.gamestrategy.constom.window.BaseLinearLayout;
import com.fenvelio.gamestrategy.notify.INotify;
import com.fenvelio.gamestrategy.notify.NotifyCenter;
import com.fenvelio.gamestrategy.util.AsyncUtils;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.windowmanger.FriendsWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;

import java.util.List;

@SuppressLint("NewApi")
public class FloatMyGroupListView extends BaseLinearLayout implements 
	OnClickListener, OnItemClickListener, INotify {
	
	private Context context;
	private String accountId;
	
	private RelativeLayout titleBar;
	private TextView titleText;
	private ImageView closeIcon;
	private ImageView subOptionIcon;
	private ListView groupListView;
	private RelativeLayout loadingLayout;
	private RelativeLayout netNullLayout;
	private ImageView netNullIcon;
	private TextView netNullText;
	private GroupChatListAdapter groupAdapter;
	/**
	 * The list the adapter is built from. It is assigned outside this class, so refreshGroupList
	 * must only run after it is set.
	 */
	protected List<SimpleGroup> groupList;
	/**
	 * Read once at construction from the preference key "top==" plus the account id, or "-1" when
	 * that key is absent.
	 */
	private String topSetting;
	
	/**
	 * The CHANGE_GROUP_NAME registration is released by release().
	 */
	public FloatMyGroupListView(Context context, String accountId) {
		super(context);
		this.context = context;
		this.accountId = accountId;
		// Passing this as the root attaches the inflated children to this layout, which lets the
		// findViewById calls in initViews find them.
		LayoutInflater.from(context).inflate(R.layout.float_my_group_list_view, this);
		topSetting = PreferenceUtils.getStringValue("top=="+accountId, "-1");
		NotifyCenter.getInstance().register("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
		// initViews has to run before loadGroups, because the request task is handed
		// loadingLayout, which is still null until initViews assigns it.
		initViews();
		loadGroups();
	}

	private void initViews() {
		
		titleBar = (RelativeLayout) findViewById(R.id.home_title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title_left_tv);
		titleText.setText(context.getString(R.string.group_chat));
		titleText.setOnClickListener(this);
		closeIcon = (ImageView) findViewById(R.id.close_iv);
		closeIcon.setOnClickListener(this);
		groupListView = (ListView) findViewById(R.id.common_list_view);
		groupListView.setOnItemClickListener(this);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_progress_rl);
		netNullLayout = (RelativeLayout) findViewById(R.id.net_null_rl);
		netNullIcon = (ImageView) findViewById(R.id.net_null_iv);
		netNullText = (TextView) findViewById(R.id.net_null_tv);
		netNullLayout.setOnClickListener(this);
		subOptionIcon = (ImageView) findViewById(R.id.sub_option_iv);
		subOptionIcon.setBackgroundResource(R.drawable.create_group_chat_btn_selector);
		subOptionIcon.setVisibility(View.VISIBLE);
		subOptionIcon.setOnClickListener(this);
	}

	private void loadGroups() {
		// Each call builds a fresh task, so a notification and a retry tap in quick succession
		// start separate requests.
		MyGroupListRequestTask task = new MyGroupListRequestTask(this, 
				context, loadingLayout, false, "");
		AsyncUtils.execute(task);
	}
	
	final void refreshGroupList() {
		// A new adapter is created on every refresh instead of updating the existing one, so the
		// list redraws from its first row.
		groupAdapter = new GroupChatListAdapter(
				groupList, context, true);
		groupListView.setAdapter(groupAdapter);
	}

	protected void updateEmptyView() {
		// With a connection, an empty result means the account has no groups; without one, the
		// network-unavailable message is shown instead.
		if(CommonUtility.isNetworkAvailable(context)) {
			netNullIcon.setBackgroundResource(R.drawable.list_null_icon);
			netNullText.setText(context.getString(R.string.group_null));
		} else {
			netNullIcon.setBackgroundResource(R.drawable.net_null_icon);
			netNullText.setText(context.getString(R.string.net_not_available));
			netNullLayout.setOnClickListener(this);
		}
		// The ListView shows netNullLayout only while its adapter has no items, so the same call
		// serves both empty cases.
		groupListView.setEmptyView(netNullLayout);
	}

	public void release() {
		NotifyCenter.getInstance().unregister("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME", this);
	}

	@Override
	public void notify(String key, Object payload) {
		// Notifications are matched by their full key string, and any other key is ignored.
		if("com.fenvelio.gamestrategy.notify.NotifyConstant.CHANGE_GROUP_NAME".equals(key)) {
			loadGroups();
		}
	}
	
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.title_left_tv:
			// A tap on the title only removes the big window; a tap on the close icon removes it
			// with a different flag and then recreates the small floating window for the same
			// account.
			FriendsWindowManager.removeBigWindow(context, 21, true, false);
			break;
		case R.id.close_iv:
			FriendsWindowManager.removeBigWindow(context, 21, false, false);
			GuideWindowManager.createSmallWindow(context,accountId);
			break;
		case R.id.net_null_rl:
			loadGroups();
			break;
		case R.id.sub_option_iv:
			// The create-group icon opens another big window of type 3 for this account, with all
			// of its string arguments empty.
			FriendsWindowManager.createBigWindow(context, accountId, "", "", "", "", 3,true);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
